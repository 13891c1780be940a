/*
 * Shows a contact screen where the back row closes the activity and the first row opens an online
 * customer service chat page through SystemUtil.goToLink.
 */
package com.torbetro.hpx.tab5_my;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.SystemUtil;

public class CoUsActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_top_title;
    private SystemUtil systemUtil;
    private RelativeLayout rl_2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_co_us);
        setUpView();
    }

    private void setUpView() {
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("联系我们");
    }

    @Override
    protected void setListener() {
        super.setListener();
        // These rows are looked up by id on the spot rather than kept in fields; only the title
        // view, which initData fills, is stored.
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.rl_1:
                mCallPhone();
                break;

        }
    }

    // Opens the online customer service chat page
    private void mCallPhone() {
        // SystemUtil is created on the first click of the first row and reused after that.
        if (systemUtil == null) {
            systemUtil = new SystemUtil(this);
        }
        systemUtil.goToLink("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=&cr=&cw=#close-back2");
    }
}
