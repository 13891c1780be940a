/*
 * Shows the account-cancellation notice screen and opens LogOffSubmitActivity when its button is
 * tapped. It does not finish itself, so going back from the submit screen returns here.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;

public class LogOffTipsActivity extends BaseFragmentActivity {

    /**
     * Left empty because this class starts no request of its own, so a success callback has
     * nothing to update.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_off_tips);
        title.setText("账户注销");
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LogOffTipsActivity.this,LogOffSubmitActivity.class);
                startActivity(intent);
            }
        });
    }
}
