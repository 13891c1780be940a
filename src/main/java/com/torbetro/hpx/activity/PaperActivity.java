/*
 * Shows the paper screen by setting its layout after the base activity's own view setup.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

public class PaperActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_paper);
    }
}
