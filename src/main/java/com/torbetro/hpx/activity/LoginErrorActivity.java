/*
 * Asks the user whether the phone number passed in the "phone" extra can receive text messages.
 * Closing the dialog or answering no only finishes the screen. Answering yes hands the same number
 * to LoginActivity through skip. setListener uses the views looked up in initView, so it must run
 * after initView.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

public class LoginErrorActivity extends BaseActivity implements View.OnClickListener {


    private ImageView img_close;
    private TextView tv_login_message;
    private TextView tv_no;
    private TextView tv_yes;

    @Override
    protected int getStatusBarTintResource() {
        return R.color.white;
    }

    private String phone;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.layout_login_error_pop);
        img_close=findViewById(R.id.img_close);
        tv_login_message =findViewById(R.id.tv_login_message);
        tv_no =findViewById(R.id.tv_no);
        tv_yes=findViewById(R.id.tv_yes);
        // If the extra is missing, phone is null and the message shows the word null, because of
        // the string concatenation.
        phone=getIntent().getStringExtra("phone");
        tv_login_message.setText("手机号"+phone+"能不能接收到短信");
    }

    @Override
    protected void setListener() {
        super.setListener();
        img_close.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        tv_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The close icon and the no answer share one branch, because both only dismiss this
            // screen.
            case R.id.img_close:
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                skip("phone",phone, LoginActivity.class,true);
                break;
        }
    }
}
