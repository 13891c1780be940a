/*
 * Shows the live broadcast page by inflating its layout in onCreate; it holds no other logic or
 * state.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

/**
 * 直播页面
 */

public class GenseeLiveActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gensee_live);

    }
}
