/*
 * Collects a user's report about one exam question from five checkboxes and a free-text box capped
 * at 200 characters, and posts it together with the question and paper ids read from the launch
 * intent. The checkbox listener rebuilds a comma-joined string of the checked labels in
 * checkedIds. Both that listener and the text watcher call dataChangeObserver, which enables the
 * submit button only while either input has content. The network callbacks only post messages to
 * mHandler, which dismisses the progress dialog, shows a toast and, on success, finishes the
 * activity one second later. onDestroy clears and nulls the handler, so any later callback is
 * dropped.
 */
package com.torbetro.hpx.tab3_study;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.module.PaperItemQuestionModule;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.databinding.ActivityPaperItemQuestionFeedbackBinding;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class PaperItemQuestionFeedbackActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivityPaperItemQuestionFeedbackBinding mBinding;
    /**
     * Limit checked by the text watcher; the counter shows maxCharacter minus the current length,
     * e.g. 150 typed characters leaves 50.
     */
    private int maxCharacter = 200;

    /**
     * Three sources share this observer: the checkbox listener passes 0, the text watcher passes
     * 1, and each PaperItemQuestionModule gets it as well. The argument is ignored and the button
     * state is recomputed from scratch. With no box checked and empty text the button is disabled;
     * one checked box or any typed character enables it. Whitespace-only text also enables it, and
     * submit then trims it and shows the empty-content toast.
     */
    private CacheManager.SingleBeanResultObserver<Integer> dataChangeObserver = new CacheManager.SingleBeanResultObserver<Integer>() {
        @Override
        public void result(Integer obj) {
            // checkedIds is declared further down and is still null if text is typed before any
            // checkbox changes.
            if (checkedIds == null)
                checkedIds = new StringBuilder();
            if (checkedIds.toString().isEmpty() && mBinding.etSuggestion.getText().toString().isEmpty()) {
                mBinding.linSubmitButton.setEnabled(false);
            } else {
                mBinding.linSubmitButton.setEnabled(true);
            }
        }
    };
    private QuestionNetMaster questionNetMaster;
    private int eid;
    private int p_id;
    private CustomDialogUtil mCustomDialogUtit;
    /**
     * Created while the activity is constructed on the main thread, so messages are handled where
     * views and toasts may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_ERROR_DATA:
                    mCustomDialogUtit.dismissDialog();
                    final String errorMessage = (String) msg.obj;
                    String tempErrorMsg;
                    // A null or empty server message falls back to a fixed retry prompt.
                    if (TextUtils.isEmpty(errorMessage)) {
                        tempErrorMsg = "提交失败，请稍后重试";
                    } else {
                        tempErrorMsg = errorMessage;
                    }
                    ToastUtil.showToast(PaperItemQuestionFeedbackActivity.this,tempErrorMsg, R.mipmap.cuo,1000 );
                    break;
                case MSG_TYPE_SUCCESS_DATA:
                    mCustomDialogUtit.dismissDialog();
                    ToastUtil.showToast(PaperItemQuestionFeedbackActivity.this,"提交成功", R.mipmap.dui,1000 );
                    // mHandler is nulled in onDestroy, so a success message that arrives during
                    // teardown schedules nothing.
                    if (mHandler != null) {
                        // Finishing waits 1000 ms, the same duration passed to the toast, so the
                        // success toast appears before the screen closes.
                        mHandler.sendEmptyMessageDelayed(MSG_TYPE_DELAY,1000);
                    }
                    break;
                case MSG_TYPE_DELAY:
                    finish();
                    break;
            }
        }
    };
    /**
     * Message codes used by mHandler: a failed request, a successful request and the delayed
     * close.
     */
    private static final int MSG_TYPE_ERROR_DATA = 1;
    private static final int MSG_TYPE_SUCCESS_DATA = 2;
    private static final int MSG_TYPE_DELAY = 3;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_paper_item_question_feedback);
        // Exposes this activity to the layout's binding expressions.
        mBinding.setEventHandler(this);
        // Stays disabled until dataChangeObserver sees a checked box or some text.
        mBinding.linSubmitButton.setEnabled(false);
        questionNetMaster = new QuestionNetMaster(this);

        // Builds one module per string-array entry, indexed from 0, with every module reporting
        // changes to the same observer.
        ObservableArrayList<PaperItemQuestionModule> paperItemQuestionModules = new ObservableArrayList<>();
        String[] stringArray = getResources().getStringArray(R.array.paper_item_question_feedback);
        for (int i = 0; i < stringArray.length; i++) {
            PaperItemQuestionModule paperItemQuestionModule = new PaperItemQuestionModule(i, stringArray[i]);
            paperItemQuestionModule.setOnDataChangeListener(dataChangeObserver);
            paperItemQuestionModules.add(paperItemQuestionModule);
        }
        mBinding.setPaperItemQuestionModules(paperItemQuestionModules);
        // All five checkboxes share onCheckedChanged, which rebuilds the whole selection each
        // time.
        mBinding.cb0.setOnCheckedChangeListener(this);
        mBinding.cb1.setOnCheckedChangeListener(this);
        mBinding.cb2.setOnCheckedChangeListener(this);
        mBinding.cb3.setOnCheckedChangeListener(this);
        mBinding.cb4.setOnCheckedChangeListener(this);

        mBinding.etSuggestion.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the reference, not a copy. An EditText passes its live Editable here, so
                // in afterTextChanged temp.length() is already the new length.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Replaced by the remaining-count message in afterTextChanged.
                mBinding.tvCount.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = mBinding.etSuggestion.getSelectionStart();
                editEnd = mBinding.etSuggestion.getSelectionEnd();
                // At 201 characters the counter briefly reads -1 before the excess is trimmed.
                mBinding.tvCount.setText("还可以输入" + (maxCharacter - temp.length()) + "个字");
                if (temp.length() > maxCharacter) {
                    snakeBarToast("你输入的字数已经超过了限制！");
                    // Removes the range from one before the selection start to the selection end,
                    // which for a plain cursor is the single character just typed.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    // setText runs this watcher again with the shortened text, which refreshes the
                    // counter.
                    mBinding.etSuggestion.setText(s);
                    mBinding.etSuggestion.setSelection(tempSelection);
                }
                // Recomputes the submit button state after every edit.
                dataChangeObserver.result(1);
            }
        });
        mBinding.linSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The header views belong to an included layout, so they are found by id on the binding
        // root.
        View llBack = mBinding.getRoot().findViewById(R.id.llBack);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_top_title = (TextView) mBinding.getRoot().findViewById(R.id.tv_top_title);
        tv_top_title.setText("疑问反馈");
        // Both ids default to 0 when the extra is absent, and both are sent as strings.
        eid = getIntent().getIntExtra("eid", 0);
        p_id = getIntent().getIntExtra("p_id", 0);
        KLog.i("----", "------" + p_id);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Comma-joined labels of the checked boxes in cb0 to cb4 order; null until first used.
     */
    private StringBuilder checkedIds;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedIds == null)
            checkedIds = new StringBuilder();
        // The string is rebuilt from scratch rather than toggling one label, so it always matches
        // the current box states. For example, checking cb3 and then cb1 yields the cb1 label, a
        // comma, then the cb3 label.
        checkedIds.replace(0, checkedIds.length(), "");

        if (mBinding.cb0.isChecked()) {
            // A comma is added only when a label has already been appended.
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append(mBinding.cb0.getText().toString());
            } else {
                checkedIds.append("," + mBinding.cb0.getText().toString());
            }
        }
        if (mBinding.cb1.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append(mBinding.cb1.getText().toString());
            } else {
                checkedIds.append("," +mBinding.cb1.getText().toString());
            }
        }
        if (mBinding.cb2.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append(mBinding.cb2.getText().toString());
            } else {
                checkedIds.append("," +mBinding.cb2.getText().toString());
            }
        }
        if (mBinding.cb3.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append(mBinding.cb3.getText().toString());
            } else {
                checkedIds.append("," + mBinding.cb3.getText().toString());
            }
        }
        if (mBinding.cb4.isChecked()) {
            if (checkedIds.toString().isEmpty()) {
                checkedIds.append(mBinding.cb4.getText().toString());
            } else {
                checkedIds.append("," +mBinding.cb4.getText().toString());
            }
        }

        dataChangeObserver.result(0);
    }

    /**
     * Login is checked first. A guest sees a dialog offering LoginActivity, and nothing is sent.
     */
    public void submit(View view) {
        if(!User.hasLogin(this)) {
            new DialogFactory.TipDialogBuilder(this)
                    .message("登录之后才能反馈哦!")
                    .negativeButton("取消", null)
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            skip(LoginActivity.class,false);
                        }
                    })
                    .showCloseIcon(false)
                    .build()
                    .create();
            return;
        }

        // Sends when the text has non-whitespace content or at least one box is checked. Three
        // spaces with no box checked leads to the toast below.
        if ((!TextUtils.isEmpty(mBinding.etSuggestion.getText()) && !TextUtils.isEmpty(mBinding.etSuggestion.getText().toString().trim())) || !TextUtils.isEmpty(checkedIds)) {
            // The dialog helper is created on the first submit and reused afterwards; mHandler
            // dismisses it on either outcome.
            if (mCustomDialogUtit == null) {
                mCustomDialogUtit = new CustomDialogUtil();
            }
            mCustomDialogUtit.showDialog(this);
            Map<String, Object> map = new HashMap<>();
            map.put("u_id", User.getInstance(this).getU_id());
            map.put("q_id", eid + "");
            // The content is the selection, a comma, then the raw text, e.g. one label plus a note
            // becomes "label,note".
            map.put("content", checkedIds + "," + mBinding.etSuggestion.getText().toString());
            map.put("p_id", p_id + "");
            HttpService52Util httpService52Util = new HttpService52Util(this);
            // Callbacks only post messages, and all dialog and toast work happens in
            // mHandler.handleMessage.
            httpService52Util.getDataByServiceReturnData(map, "https://v52.api-host.example/exam/Paper/errorQuestionFeedback", new CacheManager.SingleBeanResultObserver<String>() {
                @Override
                public void result(String bean) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_TYPE_SUCCESS_DATA);
                    }
                }

                @Override
                public void error(String errorString) {
                    super.error(errorString);
                    // A null check is needed because the activity may already be destroyed,
                    // leaving mHandler null.
                    if (mHandler != null) {
                        Message msg = mHandler.obtainMessage(MSG_TYPE_ERROR_DATA);
                        msg.obj = errorString;
                        mHandler.sendMessage(msg);
                    }
                }
            });
        } else {
            ToastUtil.showToast(this, "反馈内容不能为空", R.mipmap.cuo, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages, including a scheduled delayed finish.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
