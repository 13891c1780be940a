/*
 * Shows the after-sales customer service screen, setting its title text and closing when the back
 * image is tapped.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;

public class CustomerServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service);
        ((TextView) findViewById(R.id.tvTitle)).setText("售后客服");
        // Tapping the back image finishes only this activity.
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
