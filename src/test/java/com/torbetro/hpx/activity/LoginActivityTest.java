/*
 * Runs the login screen against canned answers to the login endpoints and checks both the fields
 * sent and the resulting login state. Password tests share typeAndLogin, which fills account and
 * password, ticks the checkbox, taps login and lets work settle before returning. SMS tests switch
 * to the SMS form with tv_login_sms first. In each test a single reply decides whether
 * User.hasLogin turns true and whether the screen finishes.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** Account: logging in with a password, the answers the login screen shows, and the phone check of SMS login. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The password-login path, used both to set up its answer and to read back the last request.
     */
    private static final String LOGIN = "/User/Login/userLogin";

    /**
     * Every password test goes through here with the checkbox ticked, so none of them covers an
     * unticked box.
     */
    private LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_user_name)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Host.tap(login.findViewById(R.id.btn_login));
        Host.settle(0);
        return login;
    }

    @Test
    public void passwordLoginSendsTheAccountAndStoresTheUser() throws Exception {
        // The third argument ties this answer to requests whose mobile is the one typed; each test
        // uses its own number.
        StandIn.respond("v52.learning.example", LOGIN, "mobile=13812345678",
                "{\"code\":200,\"message\":\"登录成功\",\"data\":{\"u_id\":\"77\",\"mobile\":\"13812345678\",\"token\":\"tk\"}}");
        LoginActivity login = typeAndLogin("13812345678", "secret1");

        JSONObject sent = Host.lastRequest(LOGIN).getJSONObject("fields");
        assertEquals("13812345678", sent.getString("mobile"));
        // The password is sent as pwd exactly as typed.
        assertEquals("secret1", sent.getString("pwd"));
        assertTrue(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertEquals("13812345678", User.getInstance().getMobile());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aLoginReplyWithoutMessageStillLogsIn() throws Exception {
        // The same reply without a message key must still log in and close the screen.
        StandIn.respond("v52.learning.example", LOGIN, "mobile=13812340000",
                "{\"code\":200,\"data\":{\"u_id\":\"79\",\"mobile\":\"13812340000\",\"token\":\"tk\"}}");
        LoginActivity login = typeAndLogin("13812340000", "secret1");

        assertTrue(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedLoginIsShownAndTheScreenStays() throws Exception {
        StandIn.respond("v52.learning.example", LOGIN, "mobile=13800000009",
                "{\"code\":500,\"message\":\"账号已冻结\",\"data\":\"\"}");
        LoginActivity login = typeAndLogin("13800000009", "secret1");

        // The toast shows the screen's own "登录失败", not the server's message "账号已冻结".
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsLoginSendsTheCodeAndStoresTheUser() throws Exception {
        // The code request answers 200, which the screen shows as the toast "已发送" checked below.
        StandIn.respond("v52.app-host.example", "/User/Login/message", "mobile=13822223333", "{\"code\":200,\"message\":\"\"}");
        // The code login is matched by the typed code 9753 and returns u_id 78, which becomes the
        // stored user's id.
        StandIn.respond("v52.app-host.example", "/User/Login/vcodeLogin", "vcode=9753",
                "{\"code\":200,\"message\":\"\",\"data\":{\"u_id\":\"78\",\"mobile\":\"13822223333\"}}");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.tap(login.findViewById(R.id.tv_login_sms));
        ((EditText) login.findViewById(R.id.et_verification_phone)).setText("13822223333");
        Host.tap(login.findViewById(R.id.timer_button));
        Host.settle(0);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_verification)).setText("9753");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        Host.tap(login.findViewById(R.id.btn_login_verification));
        Host.settle(0);

        // The code login also carries the phone typed earlier in the SMS form.
        assertEquals("13822223333", Host.lastRequest("/User/Login/vcodeLogin").getJSONObject("fields").getString("mobile"));
        assertTrue(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertEquals("78", User.getInstance().getU_id());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeIsNotAskedForABadPhone() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.tap(login.findViewById(R.id.tv_login_sms));
        // Cleared after the screen opens, so anything requested at start-up doesn't count against
        // the empty check below.
        StandIn.clearRequests();
        ((EditText) login.findViewById(R.id.et_verification_phone)).setText("12345");
        Host.tap(login.findViewById(R.id.timer_button));
        Host.settle(0);

        // "12345" is five digits and is refused by a toast before any code request is sent.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.requests().isEmpty());
    }

}
