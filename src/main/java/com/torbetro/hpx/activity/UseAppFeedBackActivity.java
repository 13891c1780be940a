/*
 * Feedback screen that collects the labels of three checkboxes and reports them through
 * snakeBarToast, and asks for confirmation before leaving. initView inflates the layout and has
 * xUtils ViewUtils.inject fill the @ViewInject fields; setUpView then puts the three checkboxes
 * into checkBoxList, which mSubmitMethod walks. The back row and the system back key both go
 * through myFinish, whose confirm button is the only call to finish() here.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用反馈
 */
@Deprecated
public class UseAppFeedBackActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;

    @ViewInject(R.id.tv_submit_feedback)
    public Button tv_submit_feedback;
    @ViewInject(R.id.checkbox1)
    public CheckBox checkbox1;
    @ViewInject(R.id.checkbox2)
    public CheckBox checkbox2;
    @ViewInject(R.id.checkbox3)
    public CheckBox checkbox3;
    @ViewInject(R.id.etSuggestion)
    public EditText etSuggestion;
    /**
     * Holds checkbox1 to checkbox3 in that order; it is filled by setUpView and stays empty until
     * the views have been injected.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_use_app_feedback);
        // Must run before setUpView, because the injected fields are still null until this call.
        ViewUtils.inject(this);
        setUpView();
    }

    private void setUpView() {
        checkBoxList.add(checkbox1);
        checkBoxList.add(checkbox2);
        checkBoxList.add(checkbox3);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("使用反馈");
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_submit_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_submit_feedback:
                mSubmitMethod();
                break;
            case R.id.llBack:
                myFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Appends each checked label followed by a space, in list order. With boxes 1 and 3 checked
     * and labelled "A" and "C", the text is "A C ". With none checked the buffer stays empty, so
     * the prompt to pick at least one is shown instead.
     */
    private void mSubmitMethod() {
        StringBuffer sb = new StringBuffer();
        for (CheckBox checkbox : checkBoxList)
            if (checkbox.isChecked()) {
                sb.append(checkbox.getText().toString() + " ");
            }
        if (sb != null && "".equals(sb.toString())) {
            snakeBarToast("请至少选择一个");
        } else {
            snakeBarToast(sb.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so the back key never closes the screen directly; it leads to the
        // same confirmation as the back row.
        myFinish();
    }


    private void myFinish() {

        // Builds the leave confirmation through DialogFactory. 取消 has a null listener and runs no
        // code of its own, while 确定 calls finish().
        new DialogFactory.TipDialogBuilder(this)
                .message("反馈信息未提交，确定退出吗？")
                .negativeButton("取消", null)
                .positiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();

    }
}
