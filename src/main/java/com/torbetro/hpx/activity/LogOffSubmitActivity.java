/*
 * Collects a reason for closing the account and sends it as a WrittenOffRequest through the base
 * activity's makeRequest. When handleSuccessResponse receives a reply for the writtenOff path, it
 * marks the user logged out, clears stored and in-memory user data, and opens MainActivity.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.request.WrittenOffRequest;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.util.ToastUtil;

/**
 * 注销申请提交
 */
public class LogOffSubmitActivity extends BaseFragmentActivity {
    TextView button;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_off_submit);
        title.setText("帐号注销");
        initView();
    }


    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {
        // Only the writtenOff path is acted on; a reply for any other URL is ignored here.
        if ("/user/login/writtenOff".equals(url)) {
            ToastUtil.showLong(this, "帐号注销成功");
            SPUtil.saveBoolean(this, "isLogin", false);
            User instance = User.getInstance();
            String phone = instance.phone;
            // The stored preferences and the User singleton are both cleared before this screen
            // finishes and MainActivity starts.
            SPUtil.clearShareData();
            instance.clearUserData();
            finish();
            startActivity(new Intent(this, MainActivity.class));

        }
    }

    private void initView() {
        button = findViewById(R.id.button);
        edit = findViewById(R.id.edit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = edit.getText().toString().trim();
                // The reason is trimmed, then must be non-empty and at least 10 characters long; a
                // 9-character reason shows a prompt and sends nothing.
                if (TextUtils.isEmpty(string)) {
                    Toast.makeText(LogOffSubmitActivity.this, "请填写注销原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (string.length() < 10) {
                    Toast.makeText(LogOffSubmitActivity.this, "请认真填写注销原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                WrittenOffRequest writtenOffRequest = new WrittenOffRequest();
                writtenOffRequest.setCause(string);
                makeRequest(writtenOffRequest);
            }
        });
    }
}
