/*
 * Screen that asks for a name and password before entering a live room. initView builds the
 * layout, reads the LiveNowBean passed under live_params, and fills the name field from the stored
 * sign-up name when there is one. The login button validates the name field and reports the
 * outcome through snakeBarToast, with no further step after a pass.
 */
package com.torbetro.hpx.gensee;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveNowBean;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 身份验证界面，暂时没有做登录逻辑，只校验输入的姓名。
 */
public class LoginGenseeActivity extends BaseActivity {

    private EditText nickNameEditText;
    private EditText passwordEditText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.gensee_login);
        // The extra is cast straight to LiveNowBean; a missing extra gives null, and an object of
        // another type throws ClassCastException.
        LiveNowBean liveParams = (LiveNowBean) getIntent().getSerializableExtra("live_params");

        TextView title_txt = findViewById(R.id.tv_top_title);
        title_txt.setText("登录验证");
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textView = (TextView) findViewById(R.id.tv_top_title);
        textView.setText("身份验证");
        TextInputLayout tiLNickName = (TextInputLayout)findViewById(R.id.til_nickname_wrapper);
        // getEditText returns the EditText inside each TextInputLayout, and both are kept in
        // fields so the click handler can read them later.
        nickNameEditText = tiLNickName.getEditText();
        TextInputLayout tiLPassword = (TextInputLayout)findViewById(R.id.til_password_wrapper);
        passwordEditText = tiLPassword.getEditText();

        // The sign-up name comes from the shared User instance, and its value decides whether the
        // name field can be edited.
        final String sign_up_name = User.getInstance(this).sign_up_name;
        Log.i(TAG, "sign_up_name: "+sign_up_name);

        // 已有报名姓名时锁定姓名输入框
        if (sign_up_name!=null && !sign_up_name.isEmpty()){
            nickNameEditText.setEnabled(false);
            nickNameEditText.setText(sign_up_name);
            // Focus moves to the password field because the name is already filled in.
            passwordEditText.requestFocus();
        }else {
            nickNameEditText.setEnabled(true);
            nickNameEditText.requestFocus();
        }

        Button button = findViewById(R.id.btn_login);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = nickNameEditText.getText().toString();
                passwordEditText.getText().toString();
                // TextUtils.isEmpty rejects only an empty string, so a name made of spaces passes.
                if (TextUtils.isEmpty(nickname)){
                    snakeBarToast("请您输入真实姓名!");
                    return;
                }

                // Length counts UTF-16 chars: a 15-char name passes and a 16-char name is
                // rejected.
                if (nickname.length()>15){
                    snakeBarToast("昵称长度不得超过15位!");
                    return;
                }
                // Reached only when the name is non-empty and at most 15 chars long.
                snakeBarToast("身份验证通过，准备进入直播间...");

            }
        });

    }

}
