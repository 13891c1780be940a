/*
 * Verifies the user before a payment password change, either by the current payment password or by
 * an SMS code sent to a typed phone number. Two panels share the screen, the password grid panel
 * and the phone/code panel. mShowForgetOrModify picks one from the consumption_integral and
 * openFlag intent extras, and the forget-password link can switch to the SMS panel later. The
 * password path goes through PayPasswordNetMaster.checkedPayPassword; the SMS path hands phone and
 * code to SmsMaster, whose UIActionCallBack reports back. Success leads to ModifyPassActivity,
 * except that consumption_integral 1 returns RESULT_OK to the caller after SMS verification.
 */
package com.torbetro.hpx.tab5_my;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.fragment.PayPasswordNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.cz_refactor.SmsMaster;
import com.torbetro.hpx.view.TimerButton;
import com.jungly.gridpasswordview.GridPasswordView;
import com.socks.library.KLog;

/**
 * 修改支付密码的身份验证页面
 */
public class AuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_top_title;
    private GridPasswordView gpv_normail_twice;
    private TextView tv_forget_password;
    private TextView tv_next_step1;
    private LinearLayout lin_modify_pass_view;
    private SmsMaster smsMaster;
    private LinearLayout lin_forget_pass_View;
    private EditText tv_input_phone;
    private EditText et_verification;
    private TimerButton timer_button;
    private TextView tv_next_step2;
    private EditText tv_show_phone;
    private PayPasswordNetMaster payPasswdNetMaster;
    /**
     * Holds the completed grid entry from onInputFinish and stays empty until the grid has been
     * filled once.
     */
    private String payPassw = "";
    private String inputPhone;
    private String payPassword;
    private int consumption_integral;
    private String openFlag;
    private static final int PASSWORD_MINGWEN = 0x90;//明文
    private static final int PASSWORD_MIWEN = 0x81;//密文

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        payPasswdNetMaster = new PayPasswordNetMaster(context);
        // Defaults to -1 when the extra is absent, which acts like any value other than 1 in
        // mShowForgetOrModify and onVerifySuccess.
        consumption_integral = getIntent().getIntExtra("consumption_integral", -1);
        openFlag = getIntent().getStringExtra("openFlag");
        payPassword = User.getInstance().pay_pwd;
        KLog.json("openFlag:" + openFlag);
        setUpView();
        mShowForgetOrModify();//用于显示需要进行身份验证的窗口(用于忘记或者修改支付密码)

    }

    /**
     * consumption_integral 1 shows the SMS panel; otherwise openFlag "1" shows the SMS panel;
     * anything else, including a null openFlag, shows the password panel. Example:
     * consumption_integral -1 and openFlag "1" give the SMS panel with tv_next_step2 recoloured
     * white. Writing "1".equals(openFlag) keeps a null openFlag from throwing.
     */
    private void mShowForgetOrModify() {
        if (consumption_integral == 1) {
            lin_modify_pass_view.setVisibility(View.GONE);
            lin_forget_pass_View.setVisibility(View.VISIBLE);
            tv_next_step1.setTextColor(getResources().getColor(R.color.white));
        } else {

            if ("1".equals(openFlag)) {
                lin_modify_pass_view.setVisibility(View.GONE);
                lin_forget_pass_View.setVisibility(View.VISIBLE);
                tv_next_step2.setTextColor(getResources().getColor(R.color.white));

            } else {
                lin_modify_pass_view.setVisibility(View.VISIBLE);
                lin_forget_pass_View.setVisibility(View.GONE);
                tv_next_step1.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        gpv_normail_twice = (GridPasswordView) findViewById(R.id.gpv_normail_twice);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        // Html.fromHtml renders the link text underlined.
        tv_forget_password.setText(Html.fromHtml("<u>忘记密码</u>"));
        tv_next_step1 = (TextView) findViewById(R.id.tv_next_step1);
        lin_modify_pass_view = (LinearLayout) findViewById(R.id.lin_modify_pass_View);
        lin_forget_pass_View = (LinearLayout) findViewById(R.id.lin_forget_pass_View);
        tv_input_phone = (EditText) findViewById(R.id.tv_input_phone);
        et_verification = (EditText) findViewById(R.id.et_verification);
        timer_button = (TimerButton) findViewById(R.id.timer_button);
        tv_next_step2 = (TextView) findViewById(R.id.tv_next_step2);
    }

    @Override
    protected void initData() {
        super.initData();
        // setListener registers a callback on smsMaster, so this object must exist before
        // setListener runs, or that call throws NullPointerException.
        smsMaster = new SmsMaster(this);
        tv_top_title.setText("身份验证");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step1.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Only a completed grid is stored, and only then does the password next-step
                // button get its active background and become enabled.
                payPassw = psw;
                tv_next_step1.setBackgroundResource(R.drawable.selector_common_state_button);
                tv_next_step1.setEnabled(true);
            }
        });
        timer_button.setOnClickListener(this);

        timer_button.setOnTimerLisenter(new TimerButton.OnTimerLisenter() {
            @Override
            public void run(int time) {

            }

            @Override
            public void onTimeCountFinish() {
            }
        });
        tv_next_step2.setOnClickListener(this);

        // SmsMaster runs the SMS flow and calls back here. A sent code starts the countdown and
        // moves focus to the code field, an auto-read code fills that field, and a passed check
        // decides where to go next.
        smsMaster.setUIActionCallBack(new SmsMaster.UIActionCallBack() {
            @Override
            public void onTimerButtonRun() {
                timer_button.run();
                et_verification.setFocusable(true);
                et_verification.setFocusableInTouchMode(true);
                et_verification.requestFocus();
            }

            @Override
            public void onHideVoiceCodeSendButton() {

            }

            @Override
            public void onGetCodeFailure() {

            }

            @Override
            public void onVerifySuccess() {
                // consumption_integral 1 ends here with RESULT_OK; any other value opens
                // ModifyPassActivity and forwards consumption_integral as an extra.
                if (consumption_integral == 1) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {

                    skip("consumption_integral", consumption_integral, ModifyPassActivity.class, true);
                }
            }

            @Override
            public void onFillAutoGettedCode(String code) {
                et_verification.setText(code);
            }
        });

    }

    private void getPayPassWData(String payPassw) {

        // Integer 0 from the server means the password matched. On success ModifyPassActivity
        // opens without the consumption_integral extra, unlike the SMS path; on failure the grid
        // is cleared for another try.
        payPasswdNetMaster.checkedPayPassword(payPassw, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer integer) {
                if (integer == 0) {
                    snakeBarToast("支付密码验证正确!");
                    skip(ModifyPassActivity.class, true);

                } else {
                    snakeBarToast("验证支付密码失败!");
                    gpv_normail_twice.clearPassword();
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            // The link only swaps panels; no request is sent until the timer button or the second
            // next-step button is clicked.
            case R.id.tv_forget_password://忘记密码
                lin_modify_pass_view.setVisibility(View.GONE);
                lin_forget_pass_View.setVisibility(View.VISIBLE);
                tv_next_step2.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_next_step1:

                getPayPassWData(payPassw);
                break;
            case R.id.timer_button:
                // The phone is read from the field again on each click, so the code request and
                // the later check each use whatever number is typed at that moment.
                smsMaster.setPhone(tv_input_phone.getText().toString().trim());
                smsMaster.getVerifiCode();
                break;
            case R.id.tv_next_step2:

                // Phone and code are both set right before checkCode, which reports success
                // through onVerifySuccess.
                smsMaster.setPhone(tv_input_phone.getText().toString().trim());
                smsMaster.setVerifiCode(et_verification.getText().toString().trim());
                smsMaster.checkCode();
                break;
        }
    }


}
