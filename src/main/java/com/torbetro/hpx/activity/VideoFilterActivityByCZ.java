/*
 * Shows the video course filter list by putting a new VideoFilterFragmentByCZ into the simple root
 * layout's content container. commitAllowingStateLoss keeps a commit made after the state is saved
 * from throwing.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.VideoFilterFragmentByCZ;

/**
 * 视频课程筛选列表
 */
public class VideoFilterActivityByCZ extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_simple_root);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, new VideoFilterFragmentByCZ());
        ft.commitAllowingStateLoss();
    }
}
