/*
 * Shows the test-paper list by putting a new TestPaperFragmentByCZ into the content container of
 * the simple root layout. The commit is allowed after state is saved, so a late commit does not
 * throw, but the change can be lost on restore.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.TestPaperFragmentByCZ;

/**
 * 试卷列表，试卷类型取自SelfTestingFragment.positionMarkTestType
 */
public class TestPaperActivityByCZ extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_simple_root);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new TestPaperFragmentByCZ());
        ft.commitAllowingStateLoss();
    }
}
