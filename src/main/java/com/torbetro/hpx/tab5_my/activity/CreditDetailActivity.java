/*
 * Shows the points detail screen: the activity_credit_detail layout with a CreditDetailFragment in
 * its content container, a fixed title, and a back control that finishes the activity.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.credits.CreditDetailFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreditDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_detail);

        CreditDetailFragment homeFragment = new CreditDetailFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, homeFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the fragment swap can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Injection runs after setContentView because the annotated views are looked up in the
        // inflated layout. tv_top_title stays null until this call.
        ViewUtils.inject(this);
        tv_top_title.setText("积分明细");
    }


    @OnClick({R.id.llBack})
    public void buttonClick(View view) {
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }


}
