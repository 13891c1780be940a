/*
 * A deprecated credits screen that sets its title and fills the record list with placeholder data.
 * The help entry and the detail row open their own activities, and Back closes the screen.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.adapter.CreditsRecordAdapter;
import com.torbetro.hpx.tab5_my.bean.CreditBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Arrays;

@Deprecated
public class MyCreditsActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.tv_signed_state)
    TextView tv_signed_state;
    @ViewInject(R.id.tv_total_credits)
    TextView tv_total_credits;
    @ViewInject(R.id.tv_continued_sign_days)
    TextView tv_continued_sign_days;
    @ViewInject(R.id.listv_some_credits_list)
    ListView listv_some_credits_list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_credit);
        // The injected views exist only once the activity_credit layout has been set, so injection
        // comes after setContentView.
        ViewUtils.inject(this);
        tv_top_title.setText("我的积分");
    }

    @Override
    protected void initData() {
        super.initData();
        CreditsRecordAdapter creditsRecordAdapter = new CreditsRecordAdapter(this);
        listv_some_credits_list.setAdapter(creditsRecordAdapter);
        // A single empty CreditBean is added nine times, giving the list nine identical
        // placeholder rows that all share one object.
        CreditBean creditBean = new CreditBean();
        creditsRecordAdapter.addAll(Arrays.asList(creditBean,creditBean,creditBean,creditBean,creditBean,creditBean,creditBean,creditBean,creditBean));
    }

    /**
     * One handler serves three views. The help entry and the detail row open their screens with
     * the same skip(..., false) call, and llBack finishes the activity.
     */
    @OnClick({R.id.tv_help, R.id.llBack, R.id.rl_credit_detail})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                skip(MyCreditUseHelpActivityNewByCZ.class,false);
                break;
            case R.id.rl_credit_detail:
                skip(CreditDetailActivity.class,false);
                break;
            case R.id.llBack:
                finish();
                break;
            default:
                break;
        }
    }
}
