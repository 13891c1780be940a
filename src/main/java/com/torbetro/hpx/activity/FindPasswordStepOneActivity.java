/*
 * Shows the first step of password recovery, with the form wired through data binding to
 * FindPasswordStepOneActivityEventHandler, which is built on the binding and set up with this
 * activity. initView binds the layout, shows the back button and title, and fills the phone field
 * with the login name saved in preferences. onDestroy lets the handler release its work before the
 * activity goes.
 */
package com.torbetro.hpx.activity;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.module.FindPasswordStepOneActivityEventHandler;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteponeBinding;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.view.WithDelEditText;

public class FindPasswordStepOneActivity extends BaseActivity {
    // 手机号
    private WithDelEditText phone;
    private ActivityFindPasswordSteponeBinding binding;
    private FindPasswordStepOneActivityEventHandler findPasswordStepOneActivityEventHandler;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // setContentView through DataBindingUtil both inflates the layout and returns the binding
        // that the handler and the fields below use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_password_stepone);
        findPasswordStepOneActivityEventHandler = new FindPasswordStepOneActivityEventHandler(binding);
        findPasswordStepOneActivityEventHandler.init(this);
        binding.setHandler(findPasswordStepOneActivityEventHandler);

        // 左上角返回按钮
        View viewById = binding.getRoot().findViewById(R.id.llBack);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) binding.getRoot().findViewById(R.id.tv_top_title)).setText("找回密码");

        // Read from preferences under loginUserName; when no account was saved it is empty, so the
        // phone field starts blank.
        String loginUserName = SPUtil.getString(context, "loginUserName", "");
        Log.i("loginUserName",loginUserName);
        //如果当前登陆帐号,直接从本地获取用户名,否则就为空
        binding.phone.setText(SPUtil.getString(context, "loginUserName", ""));
        // Focus goes to the verification code field, since the phone number is usually filled in
        // already.
        binding.etVerification.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // The handler is told first, before the base class tears down the activity it was set up
        // with.
        findPasswordStepOneActivityEventHandler.onDestroy();
        super.onDestroy();
    }
}
