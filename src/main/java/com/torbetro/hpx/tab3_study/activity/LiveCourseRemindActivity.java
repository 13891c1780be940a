/*
 * Hosts the reminder list in a fragment under a fixed title, with a back button that closes the
 * screen.
 */
package com.torbetro.hpx.tab3_study.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab5_my.MyRemindFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的提醒界面
 */
public class LiveCourseRemindActivity extends BaseActivity {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_live_course_remind);

        MyRemindFragment myRemindFragment = new MyRemindFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // MyRemindFragment replaces whatever occupies R.id.content.
        beginTransaction.replace(R.id.content, myRemindFragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved, at the cost of possibly losing this transaction.
        beginTransaction.commitAllowingStateLoss();

        // Injection runs after setContentView, so tv_top_title is bound before its text is set.
        ViewUtils.inject(this);
        tv_top_title.setText("我的提醒");
    }

    @OnClick(R.id.llBack)
    public void backClick(View view) {
        finish();
    }

}
