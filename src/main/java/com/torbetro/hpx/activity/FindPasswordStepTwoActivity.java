/*
 * Shows the password reset step, binding its layout to a FindPasswordStepTwoActivityEventHandler
 * that is built on the binding and set up with this activity. The back button closes the page, and
 * the user name field is filled from the intent's phone extra.
 */
package com.torbetro.hpx.activity;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.module.FindPasswordStepTwoActivityEventHandler;
import com.torbetro.hpx.databinding.ActivityFindPasswordSteptwoBinding;

public class FindPasswordStepTwoActivity extends BaseActivity {
    private ActivityFindPasswordSteptwoBinding binding;

    @Override
    protected void initView(Bundle savedInstanceState) {

        // DataBindingUtil inflates the layout and returns the binding that the handler reads from
        // and writes to.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_password_steptwo);
        FindPasswordStepTwoActivityEventHandler findPasswordStepTwoActivityEventHandler
                = new FindPasswordStepTwoActivityEventHandler(binding);
        findPasswordStepTwoActivityEventHandler.init(this);
        binding.setHandler(findPasswordStepTwoActivityEventHandler);

        // 左上角返回按钮
        View viewById = binding.getRoot().findViewById(R.id.llBack);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) binding.getRoot().findViewById(R.id.tv_top_title)).setText("重置密码");
        // The user name field shows the phone extra passed by the caller; without that extra it is
        // set to null.
        binding.userName.setText(getIntent().getStringExtra("phone"));
    }
}
