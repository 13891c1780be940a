/*
 * Collects a new six-digit payment password, entered twice in one GridPasswordView, and submits it
 * through PayPasswordNetMaster. The isFirst flag drives the entry flow. The first full entry is
 * stored in firstPwd and the field is cleared for confirmation. A matching second entry fills
 * payPassw and enables the next-step button; a mismatch clears the field and restarts. On server
 * success the result callback stores a local flag, sends a local broadcast and opens
 * SettingPaymentPasswordActivity; on failure it clears the field and the flag.
 */
package com.torbetro.hpx.tab5_my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.PayPasswordNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.socks.library.KLog;

public class ModifyPassActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private TextView tv_setting_pass;
    private TextView tv_again_setting_pass;
    private GridPasswordView gpv_normail_twice;
    private TextView tv_next_step;
    /**
     * True while waiting for the first entry, false while waiting for the confirmation.
     */
    boolean isFirst = true;
    String firstPwd;
    /**
     * Stays empty until a confirmation matches; the next-step click submits whatever it holds.
     */
    private String payPassw = "";
    private PayPasswordNetMaster paypasswordnetmaster;
    /**
     * Defaults to -1 when the extra is missing; only the value 1 opens the purchase screen after
     * submitting.
     */
    private int consumption_integral;//是否是积分消费，默认不是,1是
    private LocalBroadcastManager passwSucessBroadcast;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        paypasswordnetmaster = new PayPasswordNetMaster(this);
        consumption_integral = getIntent().getIntExtra("consumption_integral", -1);
        setContentView(R.layout.modify_forget_pass);
        passwSucessBroadcast=LocalBroadcastManager.getInstance(ModifyPassActivity.this);
        setUpView();
    }

    private void setUpView() {
        llBack = (LinearLayout)findViewById(R.id.llBack);
        tv_top_title =  findViewById(R.id.tv_top_title);
        tv_setting_pass = (TextView)findViewById(R.id.tv_setting_pass);
        tv_again_setting_pass = (TextView)findViewById(R.id.tv_again_setting_pass);
        gpv_normail_twice =  findViewById(R.id.gpv_normail_twice);
        tv_next_step = (TextView)findViewById(R.id.tv_next_step);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("修改支付密码");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_next_step.setOnClickListener(this);
        gpv_normail_twice.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only complete six-digit entries act; shorter intermediate text is ignored.
                if (psw.length() == 6 && isFirst) {
                    gpv_normail_twice.clearPassword();//清掉密码
                    isFirst = false;
                    firstPwd = psw;
                    tv_setting_pass.setVisibility(View.GONE);
                    tv_again_setting_pass.setVisibility(View.VISIBLE);
                    tv_next_step.setVisibility(View.VISIBLE);//下一步
                } else if (psw.length() == 6 && !isFirst) {
                    if (psw.equals(firstPwd)) {
                        Log.d("MainActivity", "The password is confirmed");
                        payPassw = psw;
                        tv_next_step.setBackgroundResource(R.drawable.selector_btn_green);//确认按钮
                        tv_next_step.setTextColor(getResources().getColor(R.color.white));
                        tv_next_step.setEnabled(true);//设置可以点击

                    } else {
                        Log.d("MainActivity", "password doesn't match the previous one, try again!");
                        snakeBarToast("两次输入密码不一致！");
                        gpv_normail_twice.clearPassword();//清掉密码
                        // Returns to first-entry mode; the next full entry overwrites firstPwd.
                        isFirst = true;
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
                // Hides the keyboard once every digit has been entered.
                hideInputManager(context);
            }
        });
    }

    //完成修改支付密码
    private void getDataFromServer(final String psw) {
        paypasswordnetmaster.setPayPassW(psw, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                // A code of 0 means success; any other code goes to the failure branch.
                if (resultCode == 0) {
                    snakeBarToast("密码修改成功！");
                    KLog.json("resultCode======" + resultCode);
                    // Records "1" under "payPassword" as the set-password flag; mClearPassw resets
                    // the same key to an empty string.
                    SPUtil.saveString(context, "payPassword", "1");//本地记下已设置支付密码

                    //发送支付密码设置成功的本地广播
                    Intent intent = new Intent("SETTING_PAY_PASSW_LOCAL_BROADCAST");
                    passwSucessBroadcast.sendBroadcast(intent);
                    skip(SettingPaymentPasswordActivity.class, true);

                } else {
                    mClearPassw();
                    snakeBarToast("修改密码失败！");
                }
            }
        });
    }

    private void mClearPassw() {
        gpv_normail_twice.clearPassword();//清掉密码
        SPUtil.saveString(context, "payPassword", "");
    }

    @Override
    public void onClick(View st) {
        super.onClick(st);
        switch (st.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_next_step:
                // The request is sent before finish(). Its result arrives later in the callback,
                // which may run after this screen has finished.
                getDataFromServer(payPassw);//提交到服务器
                finish();
                if (consumption_integral ==1)//积分消费直接购买
                    skip(Best_SellerCustom_DetailsActivity.class, false);
                break;
        }
    }
}
