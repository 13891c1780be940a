/*
 * Shows a tip over a root view, and tapping anywhere finishes it. finish stores 1 under
 * "is_multianswer_tiped" in preferences. onPause also calls finish, so leaving the screen in any
 * way marks the tip as shown.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.util.SPUtil;

public class MultiAnswerTipActivity extends BaseActivity {

    private View root;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multianswertip);
        Log.d(TAG, "MultiAnswerTipActivity create");
        int mode = getIntent().getIntExtra("mode", 101);
        // default exam mode hides the answer section
        findViewById(R.id.ll_show_answer).setVisibility(mode == 101 ? View.GONE : View.VISIBLE);
        root = findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiAnswerTipActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        SPUtil.saveInt(this, "is_multianswer_tiped", 1);
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the tip from surviving a trip to the background. finish can run
        // again here, and it saves the same flag each time.
        finish();
    }
}
