/*
 * Hosts the points-usage help screen. initView inflates the layout and places a new
 * MyCreditUseHelpFragmentNewByCZ in the R.id.content container.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.MyCreditUseHelpFragmentNewByCZ;
import com.lidroid.xutils.ViewUtils;

/**
 * 积分使用帮助
 */
public class MyCreditUseHelpActivityNewByCZ extends BaseActivity{

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_credit_use_help_new_by_cz);
        ViewUtils.inject(this);
        MyCreditUseHelpFragmentNewByCZ myCreditUseHelpFragmentNewByCZ = new MyCreditUseHelpFragmentNewByCZ();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in the container. commitAllowingStateLoss
        // commits even after the state has been saved, and in that case the transaction may not
        // survive a restore.
        fragmentTransaction.replace(R.id.content, myCreditUseHelpFragmentNewByCZ);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Adds nothing beyond the base class. All of the content comes from the fragment.
     */
    @Override
    protected void initData() {
        super.initData();
    }
}
