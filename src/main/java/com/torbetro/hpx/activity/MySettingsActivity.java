/*
 * Settings screen where each row opens another screen and the logout button asks for confirmation
 * before signing the user out. The account rows and the logout button are shown or hidden on every
 * resume, so they follow the login state when the user comes back from another screen. Logging out
 * sends a logout request, clears the login flag, the cached home comment results, the shared
 * preferences and the stored user, leaves the customer-service chat and closes the screen.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.SettingPasswordRequester;
import com.torbetro.hpx.tab5_my.CoUsActivity;
import com.torbetro.hpx.tab5_my.CompanyProfileAcitivity;
import com.torbetro.hpx.tab5_my.SettingPaymentPasswordActivity;
import com.torbetro.hpx.tab5_my.activity.AppUseHelpActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.sobot.chat.SobotApi;

/**
 * 设置：密码、反馈、帮助、关于、注销与退出登录
 */
public class MySettingsActivity extends BaseActivity implements View.OnClickListener {

    private View ll_account_part;
    private TextView tv_logout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_settings);
        ((TextView) findViewById(R.id.tv_top_title)).setText("设置");
        ll_account_part = findViewById(R.id.ll_account_part);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.rl_change_pwd).setOnClickListener(this);
        findViewById(R.id.rl_pay_pwd).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_app_help).setOnClickListener(this);
        findViewById(R.id.rl_contact_us).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.rl_log_off).setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account rows and the logout button apply only to a logged-in user.
        int visibility = User.hasLogin(this) ? View.VISIBLE : View.GONE;
        ll_account_part.setVisibility(visibility);
        tv_logout.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch then handles only the ids registered in
        // setListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.rl_change_pwd:
                skip(ChangePwdActivity.class, false);
                break;
            case R.id.rl_pay_pwd:
                skip(SettingPaymentPasswordActivity.class, false);
                break;
            case R.id.rl_feedback:
                skip(FeedbackActivity.class, false);
                break;
            case R.id.rl_app_help:
                skip(AppUseHelpActivity.class, false);
                break;
            case R.id.rl_contact_us:
                skip(CoUsActivity.class, false);
                break;
            case R.id.rl_about_us:
                skip(CompanyProfileAcitivity.class, false);
                break;
            case R.id.rl_log_off:
                skip(LogOffTipsActivity.class, false);
                break;
            case R.id.tv_logout:
                // Only the positive button leads to logOut; the cancel button has no listener, so
                // choosing it clears nothing.
                new DialogFactory.TipDialogBuilder(this)
                        .message("确定要退出登录吗？")
                        .negativeButton("取消", null)
                        .positiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logOut();
                            }
                        }).build().create();
                break;
        }
    }

    private void logOut() {
        // The token and ids are read and sent before clearUserData runs further down, which keeps
        // them available for the logout request.
        User user = User.getInstance(context);
        // The logout request is not awaited; local login state is cleared below whatever its
        // result.
        new SettingPasswordRequester(this).loginOut(user.getToken(), user.getU_id(), user.getU_unique());
        SPUtil.saveBoolean(context, "isLogin", false);
        CacheManager cacheManager = new CacheManager(this);
        cacheManager.removeHomeCommentResult();
        cacheManager.removeHomeCommentQuestionSubmitResult();
        SPUtil.clearShareData();
        user.clearUserData();
        // The application context is passed so the chat is left for the whole app, not just for
        // this screen.
        SobotApi.exitSobotChat(getApplicationContext());
        // Closing returns to the previous screen in its logged-out state.
        finish();
    }
}
