/*
 * Shows the balance detail screen. It reuses the activity_credit_detail layout, puts an
 * AccountDetailFragment in its content container, sets a fixed title, and finishes when the back
 * control is tapped.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.AccountDetailFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class WalletDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_detail);

        AccountDetailFragment homeFragment = new AccountDetailFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, homeFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // the fragment swap can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Injection runs after setContentView because the annotated views are looked up in the
        // inflated layout. tv_top_title stays null until this call.
        ViewUtils.inject(this);
        tv_top_title.setText("余额明细");
    }


    @OnClick({R.id.llBack})
    public void buttonClick(View view) {
        if (view.getId() == R.id.llBack) {
            finish();
        }
    }


}
