/*
 * Collects feedback about a question: up to three category checkboxes plus free text of at most
 * 200 characters. Each checkbox change rebuilds a comma-separated id string. Each text edit
 * updates a remaining-character counter. Both then call dataChangeObserver, which enables the
 * submit button only when there is at least one checked id or some text. submit asks a logged-out
 * user to log in first. Otherwise it sends the ids and text through HomePageNetMaster and closes
 * the screen one second after success.
 */
package com.torbetro.hpx.tab3_study.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.module.PaperItemQuestionModule;
import com.torbetro.hpx.databinding.ActivityHomeCommentFeedbackBinding;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

public class HomeCommentFeedbackActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivityHomeCommentFeedbackBinding mBinding;
    private HomePageNetMaster homePageNetMaster;
    /**
     * Holds the checked category ids, such as "1,3". It is created lazily by whichever of
     * onCheckedChanged or dataChangeObserver runs first.
     */
    private StringBuilder checkedIds;
    /**
     * Limit enforced by the text watcher and shown in the remaining-count label.
     */
    private int maxCharacter = 200;
    private String eid;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_comment_feedback);
        mBinding.setEventHandler(this);
        // Submitting stays off until dataChangeObserver sees a checked box or typed text.
        mBinding.linSubmitButton.setEnabled(false);


        homePageNetMaster = new HomePageNetMaster(context);

        ObservableArrayList<PaperItemQuestionModule> paperItemQuestionModules = new ObservableArrayList<>();
        String[] home_comment_feedbacks = getResources().getStringArray(R.array.home_comment_feedback);
        // Each entry of the string array becomes a model keyed by its index, and each model
        // reports changes to the shared observer.
        for (int i = 0; i < home_comment_feedbacks.length; i++) {
            PaperItemQuestionModule model = new PaperItemQuestionModule(i, home_comment_feedbacks[i]);
            model.setOnDataChangeListener(dataChangeObserver);
            paperItemQuestionModules.add(model);
        }
        mBinding.setPaperItemQuestionModules(paperItemQuestionModules);

        mBinding.cb0.setOnCheckedChangeListener(this);
        mBinding.cb1.setOnCheckedChangeListener(this);
        mBinding.cb2.setOnCheckedChangeListener(this);

        mBinding.etSuggestion.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.tvCount.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mBinding.etSuggestion.getSelectionStart();
                editEnd = mBinding.etSuggestion.getSelectionEnd();
                // The label shows maxCharacter minus the current length; for example, 150
                // characters gives 50 left.
                mBinding.tvCount.setText("还可以输入" + (maxCharacter - temp.length()) + "个字");
                // Over the limit, the span from one character before the selection start to the
                // selection end is deleted. With the cursor after the 201st character, that is
                // delete(200, 201). The text and cursor are then restored.
                if (temp.length() > maxCharacter) {
                    snakeBarToast("你输入的字数已经超过了限制！");
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    mBinding.etSuggestion.setText(s);
                    mBinding.etSuggestion.setSelection(tempSelection);
                }
                // Any edit re-evaluates whether submit should be enabled.
                dataChangeObserver.result(1);
            }
        });

        mBinding.linSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        View topView = mBinding.getRoot().findViewById(R.id.llBack);
        topView.setVisibility(View.VISIBLE);
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView top_title = mBinding.getRoot().findViewById(R.id.tv_top_title);
        top_title.setText("疑问反馈");
        eid = getIntent().getStringExtra("eid");
    }

    @Override
    protected void initData() {
        super.initData();
    }

    private CacheManager.SingleBeanResultObserver<Integer> dataChangeObserver = new CacheManager.SingleBeanResultObserver<Integer>() {
        @Override
        public void result(Integer data) {
            if (checkedIds == null) {
                checkedIds = new StringBuilder();
            }
            // By De Morgan, this disables the button only when both the id string and the
            // suggestion text are empty.
            if (!(!checkedIds.toString().isEmpty() || !mBinding.etSuggestion.getText().toString().isEmpty())) {
                mBinding.linSubmitButton.setEnabled(false);
            } else {
                mBinding.linSubmitButton.setEnabled(true);
            }
        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedIds == null) {
            checkedIds = new StringBuilder();
        }
        // The id string is cleared and rebuilt from all three boxes on every change, so the order
        // is always 1, 2, 3 regardless of click order. For example, cb2 then cb0 checked gives
        // "1,3".
        checkedIds.replace(0, checkedIds.length(), "");

        if (mBinding.cb0.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append("1");
            } else {
                checkedIds.append(",1");
            }
        }
        if (mBinding.cb1.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append("2");
            } else {
                checkedIds.append(",2");
            }
        }
        if (mBinding.cb2.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append("3");
            } else {
                checkedIds.append(",3");
            }
        }

        dataChangeObserver.result(0);
    }

    public void submit(View view) {
        // Logged-out users get a dialog whose positive button opens LoginActivity; nothing is sent
        // in that case.
        if (!User.hasLogin(this)) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("登录之后才能反馈哦!")
                    .negativeButton("取消", null)
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            skip(LoginActivity.class, false);
                        }
                    })
                    .showCloseIcon(false)
                    .build().create();
            return;
        }
        // Sends the comma-separated ids and the raw suggestion text; the result value itself is
        // not used.
        homePageNetMaster.feedBack(checkedIds.toString(), mBinding.etSuggestion.getText().toString(), new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer data) {
                ToastUtil.snakeBarToast(HomeCommentFeedbackActivity.this, "反馈成功");
                // The 1000 ms delay lets the success snackbar be seen before the screen closes.
                MApplication.postDelay(new Runnable() {
                    @Override
                    public void run() {
                    	finish();
                    }
                }, 1000L);
            }

            @Override
            public void error() {
                ToastUtil.snakeBarToast(HomeCommentFeedbackActivity.this, "反馈失败");
            }
        });

    }

}
