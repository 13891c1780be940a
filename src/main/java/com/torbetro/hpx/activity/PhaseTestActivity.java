/*
 * Shows the stage-test screen: it injects the views, titles the page and places a
 * PaperStageFragment into the content container, while the back area simply finishes the activity.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.tab3_study.fragment.PaperStageFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 阶段测试页面
 */
public class PhaseTestActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tvTopTitle;

    @ViewInject(R.id.rcv)
    RecyclerView rcv;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_phase_test);
        // Fields marked with ViewInject stay null until this call, so it has to come after
        // setContentView and before tvTopTitle is used.
        ViewUtils.inject(this);
        tvTopTitle.setText("阶段测试");

        PaperStageFragment paperStageFragment = new PaperStageFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content, paperStageFragment);
        // commitAllowingStateLoss lets the replacement go through even after state has been saved,
        // at the cost that the change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.llBack)
    @Override
    public void onClick(View view) {
        finish();
    }
}
