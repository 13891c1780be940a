/*
 * Collects a feedback text of at most 200 characters and posts it with the user id to the feedback
 * endpoint. initView binds the views, initData sets the title, and setListener wires the back row,
 * the submit row and the text watcher. The back row and system back both go through myFinish,
 * which asks for confirmation while the box has text. saveInformation checks login, network and
 * non-empty content, then shows a progress dialog. The network callbacks switch to the UI thread
 * to close the dialog; only success sets RESULT_OK and closes the screen.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_updata;
    /**
     * Character limit shared by the counter text and the overflow check in the watcher.
     */
    private int maxCharacter = 200;
    private LinearLayout lin_submit_button;

    /**
     * Keeps the counter label under the input current and trims any edit that pushes the text past
     * maxCharacter.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        // The text is kept here because afterTextChanged reads its length, not the length of the
        // Editable it is given.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Whatever is shown here is replaced by the counter text in afterTextChanged during
            // the same edit.
            tvCount.setText(s);
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before any deletion, so it still points at where the user was
            // typing.
            editStart = etSuggestion.getSelectionStart();
            editEnd = etSuggestion.getSelectionEnd();
            // Example: with 150 characters the label reads "还可以输入50个字"; with 201 it reads
            // "还可以输入-1个字" until the trim below runs.
            tvCount.setText("还可以输入" + (maxCharacter - temp.length()) + "个字");
            if (temp.length() > maxCharacter) {
                snakeBarToast("你输入的字数已经超过了限制！");
                // Removes the character just before the caret, the one typed last, so a
                // 201-character text drops back to 200.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // Writing the text back re-enters this watcher, which recomputes the counter from
                // the shortened text.
                etSuggestion.setText(s);
                etSuggestion.setSelection(tempSelection);
            }
        }


    };
    private TextView btn_test;
    TextView topTitleView;
    EditText etSuggestion;
    TextView tvCount;

    @Override

    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.aty_feedback);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        tvCount = (TextView) findViewById(R.id.tvCount);
        etSuggestion = (EditText) findViewById(R.id.etSuggestion);
        btn_updata = (TextView) findViewById(R.id.btn_updata);
        lin_submit_button = (LinearLayout) findViewById(R.id.lin_submit_button);

    }

    @Override

    protected void initData() {
        super.initData();
        topTitleView.setText("意见反馈");
    }


    @Override
    protected void setListener() {
        findViewById(R.id.llBack).setOnClickListener(this);
        lin_submit_button.setOnClickListener(this);
        // The watcher is attached here, after initView has bound etSuggestion and tvCount, both of
        // which the watcher uses.
        etSuggestion.addTextChangedListener(mTextWatcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                myFinish();
                break;
            case R.id.lin_submit_button:
                saveInformation();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the back row, so unsent text also triggers the
        // confirmation here.
        myFinish();
    }

    private void myFinish(){
        // The text is not trimmed here, so even spaces alone bring up the confirmation dialog.
        String content = etSuggestion.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("编辑的反馈信息未提交，确定退出吗？")
                    .negativeButton("取消",null)
                    .positiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create();
        } else {
            finish();
        }
    }

    private void saveInformation() {
        // The checks run in order: login first, then network, then content, and each failure stops
        // before the progress dialog is shown.
        if (!User.hasLogin(User.mContext)) {
            snakeBarToast("请先登录");
            return;
        }

        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            snakeBarToast(R.string.no_net_tip);
            return;
        }
        User user = User.getInstance();

        // Trimming makes input made only of whitespace count as empty.
        String content = etSuggestion.getText().toString().trim();
        if (content.isEmpty()) {
            snakeBarToast("反馈内容不能为空");
            return;
        }

        // The same dialog instance is captured by both callbacks, so whichever one fires closes
        // it.
        final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
        customDialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("u_id", User.getInstance(FeedbackActivity.this).getU_id());
        params.put("content", content);
        HttpService52Util httpService52Util = new HttpService52Util(this);

        // Both callbacks switch to the UI thread before touching the dialog, toasts or the
        // activity result.
        httpService52Util.getDataByServiceReturnJson(params, "https://v52.service.example/User/User/ideaFeedback", new CacheManager.SingleBeanResultObserver<String>() {

            @Override
            public void result(String object) {
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(FeedbackActivity.this, "反馈成功,非常感谢您的反馈!", R.mipmap.dui, 1000);
                        // The caller sees RESULT_OK only on this path.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void error(final String errMsg) {
                // On error the screen stays open with the text intact, so the user can submit
                // again.
                super.error(errMsg);
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customDialogUtil.dismissDialog();
                        ToastUtil.showToast(FeedbackActivity.this, errMsg, R.mipmap.cuo, 1000);
                    }
                });
            }
        });
    }

}
