/*
 * Follows password recovery from the login screen. reachNewPasswordStep sends the phone number for
 * an SMS code, enters code 4321 and checks that the title turns to the reset step, all against
 * canned answers. One test then enters the same new password twice and checks that mobile, code
 * and password are sent together and that the returned user is logged in. The other enters two
 * different passwords and checks that nothing is sent and that a dialog shows the mismatch.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** Account: recovering the password from the login screen, by SMS code, then a new password typed twice. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private static final String HOST = "v52.service.example";

    private ForgetPasswordActivity reachNewPasswordStep() throws Exception {
        StandIn.respond(HOST, "/User/Login/forgetPwdSendMessage", "mobile=13911112222", "{\"code\":200,\"message\":\"\"}");
        // vcode 4321 is the code typed below; its answer has empty data.
        StandIn.respond(HOST, "/User/Login/forgetCheckVCode", "vcode=4321", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.tap(login.findViewById(R.id.tv_forget_pwd));
        Activity next = Host.next();
        assertTrue(next instanceof ForgetPasswordActivity);
        ForgetPasswordActivity forget = (ForgetPasswordActivity) next;

        ((EditText) forget.findViewById(R.id.et_verification_phone)).setText("13911112222");
        Host.tap(forget.findViewById(R.id.timer_button));
        Host.settle(0);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.et_verification)).setText("4321");
        Host.tap(forget.findViewById(R.id.btn_next));
        Host.settle(0);
        // The same screen switches to the reset step in place, and the title change shows it did.
        assertEquals("重置密码", ((android.widget.TextView) forget.findViewById(R.id.tv_login_title)).getText().toString());
        return forget;
    }

    @Test
    public void newPasswordIsSentWithTheCheckedCodeAndLogsIn() throws Exception {
        // The answer's u_id 31 and mobile become the logged-in user checked at the end.
        StandIn.respond(HOST, "/User/Login/forgetResetPwd", "user_pass=newpass1",
                "{\"code\":200,\"message\":\"\",\"data\":{\"u_id\":\"31\",\"mobile\":\"13911112222\"}}");
        // At the reset step the field that held the phone number takes the first new password, and
        // et_password takes the repeat.
        ForgetPasswordActivity forget = reachNewPasswordStep();
        ((EditText) forget.findViewById(R.id.et_verification_phone)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.et_password)).setText("newpass1");
        Host.tap(forget.findViewById(R.id.btn_ok));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/User/Login/forgetResetPwd").getJSONObject("fields");
        // The mobile and code from the earlier steps are carried into the reset request.
        assertEquals("13911112222", sent.getString("mobile"));
        assertEquals("4321", sent.getString("vcode"));
        assertEquals("newpass1", sent.getString("user_pass"));
        assertTrue(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertEquals("13911112222", User.getInstance().getMobile());
    }

    /**
     * Depth-first search: a TextView whose text equals text matches; a ViewGroup matches if any
     * child does, checked in order; any other view does not.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void differingPasswordsAreNotSent() throws Exception {
        ForgetPasswordActivity forget = reachNewPasswordStep();
        // Clears the code requests made while reaching the step, so the empty check below sees
        // only the reset attempt.
        StandIn.clearRequests();
        ((EditText) forget.findViewById(R.id.et_verification_phone)).setText("newpass1");
        ((EditText) forget.findViewById(R.id.et_password)).setText("newpass2");
        Host.tap(forget.findViewById(R.id.btn_ok));
        Host.settle(0);

        assertTrue(StandIn.requests().isEmpty());
        // The mismatch is shown in a dialog, not a toast, so its view tree is searched for the
        // message.
        android.app.Dialog tip = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(shows(tip.getWindow().getDecorView(), "两次密码输入不一致"));
    }
}
