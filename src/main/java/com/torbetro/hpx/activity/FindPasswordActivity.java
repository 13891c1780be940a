/*
 * Sets a new password from two matching fields, then logs the user out. Both fields reject Chinese
 * characters and cap input at 12 characters. checkPwd validates the text and sends the first field
 * through SettingPasswordRequester, whose result code comes back through mHandler. Code 0 triggers
 * logOut, which the ignore link also calls; logOut notifies the server, clears local login state
 * and caches, exits the Sobot chat and closes the screen. A soft-keyboard listener shifts the
 * layout up using the button's distance from the screen bottom, measured when the window gets
 * focus.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.SettingPasswordRequester;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.SoftKeyboardStateHelper;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.WithDelEditText;
import com.sobot.chat.SobotApi;
import com.socks.library.KLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 找回密码,设置密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private CacheManager cacheManager;
    private WithDelEditText et_first_password;
    private WithDelEditText et_second_password;
    private Button btn_submit;
    /**
     * Message code used to carry the password request result from the requester callback to
     * mHandler.
     */
    private static final int MSG_TYPE_SETPASS = 100;
    private SettingPasswordRequester settingPasswordRequester;
    private TextView tv_ignore;
    private ImageView img_close;
    private CustomDialogUtil customDialogUtil;
    private RelativeLayout rl_layout;
    /**
     * Pixels from the top of the submit button to the bottom of the screen; set in
     * onWindowFocusChanged and read when the keyboard opens.
     */
    private int height;
    private SoftKeyboardStateHelper softKeyboardStateHelper;
    /**
     * Handles the request result on the thread that built the activity. The Integer code in
     * msg.obj is read as follows: 0 means success and logs out, -1 means failure, and any other
     * value shows the service-exception text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_SETPASS:
                    customDialogUtil.dismissDialog();
                    int result = (int) msg.obj;
                    if (result == 0) {
                        ToastUtil.showToast(context, "密码修改成功", R.mipmap.dui, 1000);
                        logOut();
                    } else if (result == -1) {
                        ToastUtil.showToast(context, "密码修改失败", R.mipmap.cuo, 1000);
                    } else {
                        ToastUtil.snakeBarToast(context, getResources().getString(R.string.service_request_exception));
                    }
                    break;
            }
        }
    };
    /**
     * One params object is shared by both keyboard callbacks, which only change its topMargin.
     */
    private RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_find_passwordd);
        tv_ignore = (TextView) findViewById(R.id.tv_ignore);
        img_close = (ImageView) findViewById(R.id.img_back);
        et_first_password = (WithDelEditText) findViewById(R.id.et_first_password);
        et_second_password = (WithDelEditText) findViewById(R.id.et_second_password);
        // The Chinese-character filter runs with a 12-character length cap; the 6-character
        // minimum is checked later in checkPwd.
        et_first_password.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
        et_second_password.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        settingPasswordRequester = new SettingPasswordRequester(this);
        cacheManager = new CacheManager(this);
        img_close.setOnClickListener(this);
        tv_ignore.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Keyboard state is watched on the root view of this layout; the listener is removed again
        // in onDestroy.
        softKeyboardStateHelper = new SoftKeyboardStateHelper(
                findViewById(R.id.activity_find_passwordd));
        softKeyboardStateHelper.addSoftKeyboardStateListener(this);
        customDialogUtil = new CustomDialogUtil();
    }


    @Override
    protected void setListener() {
        super.setListener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_back:
                skip(MySettingsActivity.class, true);
                break;
            case R.id.tv_ignore:
                //忽略
                logOut();
                break;
            case R.id.btn_submit:
                checkPwd();
                break;
        }
    }

    /**
     * 检查密码
     */
    private void checkPwd() {
        // Both values are trimmed, so leading and trailing spaces are dropped before the checks,
        // while inner spaces are rejected below.
        String passWord = et_first_password.getText().toString().trim();
        String checkPassword = et_second_password.getText().toString().trim();
        KLog.i("checkPwd");
        if (TextUtils.isEmpty(passWord)) {
            ToastUtil.showToast(this, "密码不能为空", R.mipmap.cuo, 1000);
            et_first_password.setText("");
            btn_submit.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(checkPassword)) {
            ToastUtil.showToast(this, "密码不能为空", R.mipmap.cuo, 1000);
            et_second_password.setText("");
            btn_submit.setClickable(true);
            return;
        } else if (passWord != null && checkPassword != null) {
            if (passWord.contains(" ")) {
                ToastUtil.showToast(this, "密码不能包含空格", R.mipmap.cuo, 1000);
                btn_submit.setClickable(true);
                return;
            } else if (checkPassword.contains(" ")) {
                ToastUtil.showToast(this, "重复密码不能包含空格", R.mipmap.cuo, 1000);
                btn_submit.setClickable(true);
                return;
            } else if (passWord.length() < 6 || passWord.length() > 12) {
                ToastUtil.showToast(this, "密码必须为6到12位", R.mipmap.cuo, 1000);
                btn_submit.setClickable(true);
                return;
            } else if (!TextUtils.equals(passWord, checkPassword)) {
                // Example: "abc123" and "abc124" pass every earlier check and end up here, so the
                // mismatch dialog appears.
                showTipDialog();
                btn_submit.setClickable(true);
                return;
            }
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.showShort(context, R.string.no_net_tip);
            return;
        }
        // The dialog stays up until mHandler receives MSG_TYPE_SETPASS.
        customDialogUtil.showDialog(context);
        // Only the first field is sent; the check above has already made sure the second one
        // matches it.
        settingPasswordRequester.settingPwd(passWord, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer object) {

                Message message = mHandler.obtainMessage(MSG_TYPE_SETPASS);
                message.obj = object;
                mHandler.sendMessage(message);
            }
        });
    }

    //两次密码输入不一致提示框
    private void showTipDialog() {
        new DialogFactory.TipDialogBuilder(this)
                .message("两次密码输入不一致")
                .showCloseIcon(true)
                .positiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).build().create();
    }

    //退出登录
    private void logOut() {
        // Token, id and unique value are read before clearUserData runs below, because after that
        // call they are no longer available from User.
        settingPasswordRequester.loginOut(User.getInstance(context).getToken(),User.getInstance(context).getU_id(),User.getInstance(context).getU_unique());
        //设置登录状态为未登录
        SPUtil.saveBoolean(context, "isLogin",false);
        User user = User.getInstance();
        String phone = user.phone;
        cacheManager.removeHomeCommentResult();
        cacheManager.removeHomeCommentQuestionSubmitResult();
        // Clears the shared preferences, including the isLogin flag written just above.
        SPUtil.clearShareData();
        //登出时清除用户缓存数据
        user.clearUserData();
        mExitSobotChat();
        finish();
    }

    //智齿客服退出登录
    private void mExitSobotChat() {
        SobotApi.exitSobotChat(getApplicationContext());
    }

    // 限制输入框输入中文
    InputFilter inputFilter = new InputFilter() {
        // Matches any run of characters in the CJK unified ideograph range U+4E00 to U+9FA5.
        Pattern emoji = Pattern.compile("[\u4e00-\u9fa5]+", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Searches the whole inserted source text. If any character matches, the method
            // returns an empty string, which drops the entire insertion; returning null keeps the
            // input unchanged. Example: pasting "ab中" inserts nothing.
            Matcher emojiMatcher = emoji.matcher(source);
                if ( emojiMatcher.find()) {
                    ToastUtil.showToast(FindPasswordActivity.this, "不能输入中文", R.mipmap.cuo, 1000);
                    return "";
                }
            return null;
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured once window focus changes, when the layout has been placed on screen. Example:
        // on a 1920-pixel display with the button top at 1500, height becomes 420.
        int[] location = new int[2];
        btn_submit.getLocationOnScreen(location);
        int elemenY = location[1];//控件顶部距离屏幕顶部的距离
        height = getWindowManager().getDefaultDisplay().getHeight() - elemenY;//屏幕的高减去控件顶部距离屏幕顶部的距离
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        //键盘高度超出控件下方空间的部分
        int keyboardHeight = keyboardHeightInPx - height;
        //界面上移，让提交按钮不被键盘遮挡
        params.topMargin = -(keyboardHeight + 60);
        rl_layout.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardClosed() {
        //键盘关闭，恢复界面的topMargin的数值为0
        params.topMargin = 0;
        rl_layout.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the activity is torn down, so the helper stops calling
        // back into this screen.
        softKeyboardStateHelper.removeSoftKeyboardStateListener(this);
        super.onDestroy();
    }
}
