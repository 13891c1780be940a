/*
 * Shows a static help page with a title and a back control. setUpView looks the views up after
 * setContentView, initData sets the title, and setListener makes this activity the back control's
 * click listener.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * APP使用帮助
 */
public class AppUseHelpActivity extends BaseActivity implements android.view.View.OnClickListener
{

    private TextView tv_top_title;
    private LinearLayout llBack;
    
    @Override
    protected void initView(Bundle savedInstanceState)
    {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_app_use_help);
        setUpView();
        
    }
    
    
    /**
     * Both views must be found here before initData and setListener use them.
     */
    private void setUpView() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        
    }


    @Override
    protected void initData()
    {
        super.initData();
        tv_top_title.setText("APP使用帮助");
        
    }
    
    @Override
    protected void setListener()
    {
        super.setListener();
        llBack.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v)
    {
        // The base class's click handling runs first, then a tap on llBack closes the page.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
        
    }
}
