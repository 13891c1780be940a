/*
 * Shows the "my points" (我的积分) screen. initView inflates activity_integral and looks up the back
 * button and the title. initData sets the title, and setListener makes the back button finish the
 * activity. initView has to run first, because the later two methods use the fields it assigns.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * 积分
 */
public class IntergralActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_integral);
        setUpView();
    }

    private void setUpView(){
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView)findViewById(R.id.tv_top_title);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的积分");
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back button is registered with this listener, so every other id is ignored.
        if (v.getId() == R.id.llBack) {
            finish();
        }
    }
}
