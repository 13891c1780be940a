/*
 * Drives the first step of password recovery: the user enters a phone number, asks for an SMS or
 * voice code, and submits the code for checking before moving on to step two. The constructor
 * makes this object the countdown listener of the timer button. init builds the SmsMaster that
 * sends the requests and reports back through the UIActionCallBack methods below. Two input
 * binders enable the send-code button only for a valid phone, and the next button only for a valid
 * phone plus a code. init must run before any button handler, since every handler uses smsMaster.
 */
package com.torbetro.hpx.bean.module;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.activity.FindPasswordStepTwoActivity;
import com.torbetro.hpx.base.BaseHandlerModule;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteponeBinding;
import com.torbetro.hpx.util.cz_refactor.SmsMaster;
import com.torbetro.hpx.util.et_bind.PhoneValidator;
import com.torbetro.hpx.util.et_bind.SmsCodeValidator;
import com.torbetro.hpx.util.et_bind.base.EditInputBinder;
import com.torbetro.hpx.util.et_bind.base.IButtonCallBack;
import com.torbetro.hpx.view.TimerButton;

public class FindPasswordStepOneActivityEventHandler extends BaseHandlerModule implements TimerButton.OnTimerLisenter, SmsMaster.UIActionCallBack {
    private static final String TAG = "FindPasswordStepOne";//标记
    private ActivityFindPasswordSteponeBinding mBinding;
    private final int VOICE_SEND_GONE=100;//一分钟后隐藏语音验证码发送按钮
    private final int SMS_SEND_SUCCESS=101;//短信发送成功
    private final int SMS_SEND_FAILURE=102;//短信发送失败
    /**
     * Read again from the phone field on each voice request, each check submission and each
     * verification success.
     */
    private String phoneNum;//手机号码
    private SmsMaster smsMaster;

    private TimerButton timerButton;//计时按钮
    private final TextView tv_tip_voice;//提示语音验证码的楼链接

    public FindPasswordStepOneActivityEventHandler(ActivityFindPasswordSteponeBinding mBinding) {
        this.mBinding = mBinding;
        timerButton = mBinding.timerButton;
        tv_tip_voice = mBinding.tvTipVoice;
        timerButton.setOnTimerLisenter(this);
    }


    @Override
    public void init(Activity mActivity) {
        super.init(mActivity);
        smsMaster = new SmsMaster(mActivity);
        smsMaster.setUIActionCallBack(this);

        /*发送短信验证码*/
        new EditInputBinder(mActivity).et(mBinding.phone, new PhoneValidator()).bt(mBinding.timerButton, new IButtonCallBack() {
            @Override
            public void onButtonLocked(View button) {

            }

            @Override
            public void onButtonUnLocked(View button) {

            }

            @Override
            public void onNext(View button, TextView[] ets, String[] contents) {
                smsMaster.setPhone(mBinding.phone.getText().toString());
                smsMaster.getVerifiCode();

                // Locked right after the request so repeated taps cannot send more codes;
                // onGetCodeFailure unlocks it if the request fails.
                timerButton.lock();
            }
        });

        /*点击下一步*/
        new EditInputBinder(mActivity).et(mBinding.phone, new PhoneValidator()).et(mBinding.etVerification, new SmsCodeValidator()).bt(mBinding.btnNext, new IButtonCallBack() {
            @Override
            public void onButtonLocked(View button) {

            }

            @Override
            public void onButtonUnLocked(View button) {

            }

            @Override
            public void onNext(View button, TextView[] ets, String[] contents) {
                smsMaster.setPhone(mBinding.phone.getText().toString());
                smsMaster.setVerifiCode(mBinding.etVerification.getText().toString());
                phoneNum = mBinding.phone.getText().toString();
                // The phone is set again because the user may have edited it after the code was
                // sent; a successful check comes back through onVerifySuccess.
                smsMaster.checkCode();
            }
        });
    }

    /**
     * 获取语音验证码
     * @param view
     */
    public void getVoiceVerificationCode(View view){
        phoneNum = mBinding.phone.getText().toString();
        smsMaster.setPhone(phoneNum);
        smsMaster.getVoiceCode();
    }


    @Override
    public void run(int remainTime) {
        Log.i(TAG, "run: 到计时："+remainTime+"s");
    }

    @Override
    public void onTimeCountFinish() {
        // Reached when the countdown ends, so the voice-code link appears only after the SMS wait
        // has run out.
        mBinding.tvTipVoice.setVisibility(View.VISIBLE);//显示语音验证码按钮（点击跳转）
    }

    @Override
    public void onTimerButtonRun() {
        // Called by SmsMaster; starts the visible countdown and moves the cursor into the code
        // field so the received code can be typed at once.
        timerButton.run();

        mBinding.etVerification.setFocusable(true);
        mBinding.etVerification.setFocusableInTouchMode(true);
        mBinding.etVerification.requestFocus();
    }

    @Override
    public void onVerifySuccess() {
        phoneNum = mBinding.phone.getText().toString();
        snakeBarToast("验证成功，请重置密码!");
        // Uses the phone field's current text, not an earlier copy, and opens step two with it
        // under the key "phone".
        skip("phone", phoneNum, FindPasswordStepTwoActivity.class, true);
    }

    @Override
    public void onHideVoiceCodeSendButton() {
        mBinding.tvTipVoice.setVisibility(View.GONE);//隐藏语音验证码按钮（点击跳转）

    }

    @Override
    public void onFillAutoGettedCode(String verifiCode) {
        mBinding.etVerification.setText(verifiCode);//填写验证码
    }

    @Override
    public void onGetCodeFailure() {
        timerButton.unLock();
    }

    @Override
    public void onDestroy() {
        // Releases SmsMaster before the base teardown; calling this without init first would hit a
        // null smsMaster.
        smsMaster.onDestroy();

        super.onDestroy();
    }
}
