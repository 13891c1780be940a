/*
 * Shows OrderFragmentNewByCZ as the screen's content and passes it the Intent's "data" extra,
 * under the same key, as a fragment argument.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.fragment.OrderFragmentNewByCZ;
import com.lidroid.xutils.ViewUtils;

/**
 * 新的订单列表
 */

public class OrderActivityNewByCZ extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.layout_simple_root);
        ViewUtils.inject(this);
        OrderFragmentNewByCZ fragment = new OrderFragmentNewByCZ();
        Bundle bundle = new Bundle();
        // If the extra is absent, a null value is stored and the fragment receives null for
        // "data".
        bundle.putSerializable("data", getIntent().getSerializableExtra("data"));
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.content, fragment);
        // Allows the commit after state is saved, though the fragment may then be missing after
        // restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        super.initData();
    }
}
