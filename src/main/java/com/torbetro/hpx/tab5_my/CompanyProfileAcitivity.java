/*
 * Displays a static profile page: initData sets the title text, and the back button click finishes
 * the activity.
 */
package com.torbetro.hpx.tab5_my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

public class CompanyProfileAcitivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_company_profile);
        setUpView();
    }

    private void setUpView(){
        tv_top_title=findViewById(R.id.tv_top_title);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("示例介绍");

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.llBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the back control is wired to this listener; other views are handled by the base
        // class call above.
        if(view.getId()==R.id.llBack){
            finish();
        }
    }
}
