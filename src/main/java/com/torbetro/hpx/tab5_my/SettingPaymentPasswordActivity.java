/*
 * Settings screen for the payment password that shows either an add-password row or a
 * modify/forget block, depending on whether a password is known. initView registers a local
 * broadcast receiver that shows a success snackbar, reads the password from the User singleton and
 * from shared preferences, inflates the layout and picks the visible rows. onDestroy unregisters
 * the receiver. Modify and forget both open AuthenticationActivity and are told apart by the
 * openFlag extra.
 */
package com.torbetro.hpx.tab5_my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;
import com.google.android.material.snackbar.Snackbar;

/**
 * 设置支付密码页面
 */
public class SettingPaymentPasswordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private RelativeLayout rl_forget_pay_passw,rl_modify_pay_pas,rl_add_pay_pass;
    private TextView tv_top_title;
    /**
     * Values passed as the openFlag extra to mark the forget ("1") and modify ("0") paths.
     */
    public final static  String forgetFlag = "1";
    public final static  String modifyFlag = "0";
    private String payPassword,payPassword_sp;
    private LinearLayout lin_modifyAndforget_view;
    private LocalBroadcastManager passwSucessBroadcast;
    /**
     * Action the receiver listens for; any local broadcast with this action triggers the success
     * snackbar.
     */
    public final static  String SETTING_PAY_PASSW = "SETTING_PAY_PASSW_LOCAL_BROADCAST";
    private BroadcastReceiver localReceiver;
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        passwSucessBroadcast = LocalBroadcastManager.getInstance(this);
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Snackbar.make(getWindow().getDecorView(), "支付密码修改成功!", Snackbar.LENGTH_SHORT).show();
            }
        };
        // Paired with the unregister in onDestroy; without that, the broadcast manager would keep
        // referencing this activity after it is destroyed.
        passwSucessBroadcast.registerReceiver(localReceiver, new IntentFilter(SETTING_PAY_PASSW));
        payPassword = User.getInstance().pay_pwd;
        payPassword_sp = SPUtil.getString(context,"payPassword","");
        // setUpView and mShowAlreadySetOrNotSet look up views, so they must run after this call.
        setContentView(R.layout.activity_setting_payment_password);
        setUpView();
        mShowAlreadySetOrNotSet();
    }

    private void mShowAlreadySetOrNotSet() {

        // The add row is shown only when both sources are empty, and a password in either one
        // shows modify and forget instead; payPassword must be non-null because equals is called
        // on it.
        if(payPassword.equals("") && payPassword_sp.equals("") ){
            rl_add_pay_pass.setVisibility(View.VISIBLE);
            lin_modifyAndforget_view.setVisibility(View.GONE);
        }else{
            rl_add_pay_pass.setVisibility(View.GONE);
            lin_modifyAndforget_view.setVisibility(View.VISIBLE);
        }
    }

    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        lin_modifyAndforget_view = (LinearLayout) findViewById(R.id.lin_modifyAndforget_view);
        rl_add_pay_pass = (RelativeLayout)findViewById(R.id.rl_add_pay_pass);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("设置支付密码");
    }

    @Override
    protected void setListener() {
        // The views used here are looked up in setUpView, so this must run after initView.
        super.setListener();
        llBack.setOnClickListener(this);
        findViewById(R.id.rl_modify_pay_pas).setOnClickListener(this);
        findViewById(R.id.rl_forget_pay_passw).setOnClickListener(this);
        rl_add_pay_pass.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.rl_modify_pay_pas:
                skip("openFlag", modifyFlag, AuthenticationActivity.class, false);
                break;
            case R.id.rl_forget_pay_passw:
                skip("openFlag",forgetFlag,AuthenticationActivity.class,false);
                break;
            case R.id.rl_add_pay_pass:
                skip(AddPayPassActivity.class, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        passwSucessBroadcast.unregisterReceiver(localReceiver);
        super.onDestroy();
    }


}
