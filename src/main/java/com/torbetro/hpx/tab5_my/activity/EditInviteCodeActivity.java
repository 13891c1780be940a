/*
 * Lets the user enter a five-character code and submit it to the server, storing the returned code
 * in User on success. initView inflates the layout, injects the annotated views and creates the
 * request object, and setListener wires the back area, the save button and the text watcher. A
 * save click runs the length check, then the network check, shows a progress dialog and sends the
 * trimmed text. The callback posts the result to mHandler, which closes the dialog and decides
 * whether to stay open or finish with RESULT_OK.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.EdiTInviteNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EditInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.llBack)
    private LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    private TextView tv_top_title;
    @ViewInject(R.id.et_setup_invitecode)
    private EditText et_invitecode;
    private EdiTInviteNetMaster ediTInviteNetMaster;
    @ViewInject(R.id.btn_save_invitecode)
    private Button btn_save;


    /**
     * One dialog helper is shared by saveModify, which shows it, and the handler, which dismisses
     * it once a result message arrives.
     */
    private CustomDialogUtil customDialogUtil = new CustomDialogUtil();

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_edit_invite_code);
        ViewUtils.inject(this);
        setUpView();
    }

    private void setUpView() {
        ediTInviteNetMaster = new EdiTInviteNetMaster(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("编辑学习码");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        et_invitecode.addTextChangedListener(textWatcher);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btn_save_invitecode:
                mSaveMethod();
                break;
        }
    }

    /**
     * 点击保存
     */
    private void mSaveMethod() {
        /**先进行输入文字的验证*/
        if (mCommonIsNull()) {
            return;
        }
        /**进行网络请求网络保存*/
        saveModify();
    }

    private void saveModify() {
        // Returns before the dialog is shown, so being offline leaves no progress dialog open;
        // only the snackbar tip appears.
        if(!NetWorkStatusUtil.isNetworkAvailable(User.mContext)){
            ToastUtil.snakeBarToast(this,R.string.no_net_tip);
            return;
        }

        customDialogUtil.showDialog(this);
        // The callback only wraps the result in a message; all UI work happens later in
        // handleMessage.
        ediTInviteNetMaster.getEditInviteCodeData(et_invitecode.getText().toString().trim(), new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void result(String inviteCode) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_INVITE);
                msg.obj = inviteCode;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Handler
     */
    private static final int MSG_TYPE_INVITE = 100;
    /**
     * Built without a looper argument, so it is bound to the thread that constructs the activity,
     * and messages are handled there in the order they were sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TYPE_INVITE) {
                customDialogUtil.dismissDialog();
                String inviteCode = (String) msg.obj;
                // The stored code is kept after a null or empty result, and only a non-empty
                // result is written over it.
                // A null result leaves quietly, with no message and the screen still open. An
                // empty string shows the failure toast.
                if (inviteCode == null) {
                    return;
                } else if (inviteCode.equals("")) {
                    snakeBarToast("学习码添加失败！");
                } else {
                    User.setInviteCode(EditInviteCodeActivity.this,inviteCode );
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    /**
     * 验证输入是否正确
     */
    private boolean mCommonIsNull() {
        // Requires exactly five characters as typed, spaces included: "1234" and "123456" both
        // fail with the long snackbar and stop the save before any request.
        if ((et_invitecode.getText().length() != 5)) {
            snakeBarToastLong("学习码输入有误，请重新输入");
            return true;
        }
        return false;
    }

    /**
     * Finishes without calling setResult, so the caller sees the default cancelled result, the
     * same as leaving through the back area.
     */
    @Override
    public void onBackPressed() {
        /**返回时的处理*/
        finish();
    }

    /**
     * 监听输入框内容的变化
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i(TAG, "输入文字后的状态");
            // The save button stays disabled and gray while the field is empty and turns enabled
            // and blue as soon as it holds any character; the length rule is checked only on save.
            if (s.length() == 0) {
                btn_save.setBackgroundResource(R.drawable.selector_btn_gray);
                btn_save.setTextColor(getResources().getColor(
                        R.color.main_TextSize));
                btn_save.setEnabled(false);
            } else {
                btn_save.setBackgroundResource(R.drawable.selector_shape_rectangle_blue);
                btn_save.setTextColor(getResources().getColor(R.color.white));
                btn_save.setEnabled(true);
            }
        }
    };
}
