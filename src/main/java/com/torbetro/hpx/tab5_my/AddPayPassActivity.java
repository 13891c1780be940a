/*
 * Collects a new six-digit payment password in two passes on one grid input and, once both entries
 * match, either hands control back to the caller or submits it to the server. The grid listener
 * drives a two-stage state held in isFirst and firstPwd. A matching second entry sets setting_pwd
 * and enables the next-step button, whose click handler reads that field. openFlag from the
 * launching intent picks the exit: "0" returns RESULT_OK without a network call, "1" returns
 * RESULT_OK after a successful save, and anything else opens MySettingsActivity and sends a local
 * broadcast. Leaving by back clears the grid and the stored "payPassword" flag.
 */
package com.torbetro.hpx.tab5_my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MySettingsActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.PayPasswordNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.socks.library.KLog;

/**
 * 添加支付密码界面
 */
public class AddPayPassActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_top_title;
    private TextView tv_setting_pass;
    private TextView tv_again_setting_pass;
    private GridPasswordView gpv_normail_twice;
    private TextView tv_next_step;
    private LocalBroadcastManager passwSucessBroadcast;
    private PayPasswordNetMaster paypasswordnetmaster;
    /**
     * firstPwd holds the first six-digit entry; isFirst says whether the grid is collecting that
     * first entry (true) or the confirmation (false).
     */
    String firstPwd;
    boolean isFirst = true;
    /**
     * Set only when the confirmation equals firstPwd, and it is null until then; getDataFromServer
     * sends this value.
     */
    private String setting_pwd;
    private String openFlag;
    /**
     * Same text as the action set on the success broadcast in getDataFromServer, so receivers can
     * register with this constant.
     */
    public static final String mFlag = "BROADCAST_ADD_PASS";
    private static final int REQUEST_CODE_ADD_PAY_PASSW = 0x17;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        paypasswordnetmaster = new PayPasswordNetMaster(this);
        // openFlag is null when the launcher sends no extra; every check below tests for null
        // first, so null takes the default path.
        openFlag = getIntent().getStringExtra("openFlag");
        Log.i("++++++", openFlag + "");
        setContentView(R.layout.activity_add_pay_pass_and_confirm);
        passwSucessBroadcast = LocalBroadcastManager.getInstance(this);
        setUpView();
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_setting_pass = (TextView) findViewById(R.id.tv_setting_pass);
        tv_again_setting_pass = (TextView) findViewById(R.id.tv_again_setting_pass);
        gpv_normail_twice = (GridPasswordView) findViewById(R.id.gpv_normail_twice);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("添加支付密码");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);

        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                // Each keystroke calls this, but only a full six-character value acts, so partial
                // input and the empty string left by clearPassword fall through both branches.
                // Example: typing 123456 first stores it and clears the grid for confirmation;
                // typing 123456 again enables next step, while 654321 shows a mismatch toast and
                // resets isFirst to collect a first entry again.
                if (psw.length() == 6 && isFirst) {
                    gpv_normail_twice.clearPassword();
                    isFirst = false;
                    firstPwd = psw;
                    tv_setting_pass.setVisibility(View.GONE);
                    tv_top_title.setText("确认支付密码");
                    tv_again_setting_pass.setVisibility(View.VISIBLE);
                    tv_next_step.setVisibility(View.VISIBLE);
                } else if (psw.length() == 6 && !isFirst) {
                    if (psw.equals(firstPwd)) {
                        Log.d("MainActivity", "The password is confirmed");
                        setting_pwd = psw;
                        KLog.json("+++++++++");
                        tv_next_step.setBackgroundResource(R.drawable.selector_btn_green);
                        tv_next_step.setTextColor(getResources().getColor(R.color.white));
                        tv_next_step.setEnabled(true);
                    } else {
                        Log.d("MainActivity", "password doesn't match the previous one, try again!");
                        snakeBarToast("两次输入密码不一致！");
                        gpv_normail_twice.clearPassword();
                        isFirst = true;
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // Hides the soft keyboard once the grid is full.
                hideInputManager(context);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                mClearPassw();
                finish();
                break;
            case R.id.tv_next_step:
                // openFlag "0" finishes with RESULT_OK and a bare result, so the server is never
                // called and the caller gets no password back from this screen.
                if (openFlag != null && openFlag.equals("0")) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;


                }
                getDataFromServer(setting_pwd);
                break;
        }
    }

    private void getDataFromServer(final String setting_pwd) {
        // resultCode 0 means the server accepted the password; any other code clears the grid and
        // the local flag.
        paypasswordnetmaster.setPayPassW(setting_pwd, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                if (resultCode == 0) {
                    snakeBarToast("密码设置成功！");
                    KLog.json("resultCode======" + resultCode);
                    // Records locally that a payment password now exists; mClearPassw resets this
                    // key to an empty string.
                    SPUtil.saveString(context, "payPassword", "1");
                    if (openFlag != null && openFlag.equals("1")) {
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {

                        skip(MySettingsActivity.class, true);
                        Intent intent = new Intent("ADD_PAY_PASSW_LOCAL_BROADCAST");
                        // setAction replaces the action passed to the constructor, so listeners
                        // must match BROADCAST_ADD_PASS (mFlag), not the constructor string.
                        intent.setAction("BROADCAST_ADD_PASS");
                        passwSucessBroadcast.sendBroadcast(intent);

                    }
                } else {
                    mClearPassw();
                    snakeBarToast("添加支付密码失败！");
                }
            }
        });

    }

    private void mClearPassw() {//当按完密码之后直接点击返回时不保存密码。
        gpv_normail_twice.clearPassword();
        SPUtil.saveString(context, "payPassword", "");
    }


    @Override
    public void onBackPressed() {
        // Clearing before super.onBackPressed gives the hardware back key the same reset as the
        // on-screen back row.
        mClearPassw();
        super.onBackPressed();
    }
}
