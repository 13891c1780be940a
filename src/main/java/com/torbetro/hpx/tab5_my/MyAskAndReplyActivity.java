/*
 * Hosts one CommonAskAndReplyFragment under a three-tab TabLayout and forwards each tab selection
 * to the fragment's onTabChanged. xUtils ViewUtils.inject binds the annotated fields and the
 * back-button handler. The fragment loads its default list itself, and each later tab change
 * reloads it with that tab's filter.
 */
package com.torbetro.hpx.tab5_my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyAskAndReplyActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tab)
    TabLayout tab;
    @ViewInject(R.id.content)
    LinearLayout ll_content;
    private CommonAskAndReplyFragment commonAskAndReplyFragment;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_ask_and_reply);
        // Must run after setContentView so the annotated ids resolve to real views.
        ViewUtils.inject(this);
        tv_top_title.setText("我的问答");

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Adding the first tab selects it and fires this callback before the fragment
                // exists, so that first call is skipped.
                if (commonAskAndReplyFragment != null) {
                    commonAskAndReplyFragment.onTabChanged(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The order of addition gives positions 0, 1 and 2, which onTabChanged maps to its three
        // endpoints.
        tab.addTab(tab.newTab().setText("提问"));
        tab.addTab(tab.newTab().setText("回答"));
        tab.addTab(tab.newTab().setText("关注"));
        commonAskAndReplyFragment = new CommonAskAndReplyFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = manager.beginTransaction();
        beginTransaction.replace(R.id.content, commonAskAndReplyFragment);
        // Commits without throwing if the activity state has already been saved, accepting that
        // this transaction may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Bound to the back control by ViewUtils.inject in initView.
     */
    @OnClick(R.id.llBack)
    public void backClick(View view) {
        finish();
    }
}
