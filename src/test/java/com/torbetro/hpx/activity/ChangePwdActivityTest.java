/*
 * Checks the change-password screen from input to result. Each test fills the three password
 * fields through submit, taps submit, and then reads what reached the stubbed server and what the
 * screen showed. The @Before step sets a user with u_id 61 and empties the recorded requests, so
 * every test starts logged in with no earlier traffic.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Account: changing the password of the logged-in user, and the rules the new password must meet. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    @Before
    public void loggedIn() throws Exception {
        // The u_id 61 set here is the value the first test expects back in the sent u_id field.
        User.setUser(JSON.parseObject("{\"u_id\":\"61\",\"mobile\":\"13600002222\"}", User.class));
        StandIn.clearRequests();
    }

    /**
     * Opens a new screen on each call, so the loop in the rule test gets a fresh activity for
     * every case.
     */
    private ChangePwdActivity submit(String old, String fresh, String again) {
        ChangePwdActivity change = Host.start(ChangePwdActivity.class, new Intent());
        ((EditText) change.findViewById(R.id.et_oldpwd)).setText(old);
        ((EditText) change.findViewById(R.id.et_newpwd)).setText(fresh);
        ((EditText) change.findViewById(R.id.et_newpwd_repeat)).setText(again);
        Host.tap(change.findViewById(R.id.btn_changePwd_submit));
        Host.settle(0);
        return change;
    }

    @Test
    public void newPasswordIsSentWithTheOldOne() throws Exception {
        StandIn.respond("api.example", "/User/Login/setUserPass", "u_id=61", "{\"code\":200,\"message\":\"修改成功\"}");
        ChangePwdActivity change = submit("oldpass1", "newpass2", "newpass2");

        JSONObject sent = Host.lastRequest("/User/Login/setUserPass").getJSONObject("fields");
        assertEquals("61", sent.getString("u_id"));
        assertEquals("oldpass1", sent.getString("user_pass_old"));
        assertEquals("newpass2", sent.getString("user_pass"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A passing change returns RESULT_OK to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        assertTrue(change.isFinishing());
    }

    @Test
    public void passwordsBreakingTheRulesAreNotSent() throws Exception {
        // Each row holds the old password, the new one, the repeat and the expected toast. "abc12"
        // has 5 characters, below the 6-to-12 rule. newpass2 against newpass3 do not match. The
        // third row reuses the old password as the new one.
        String[][] cases = {
                {"oldpass1", "abc12", "abc12", "密码必须为6到12位"},
                {"oldpass1", "newpass2", "newpass3", "两次输入新密码不一致"},
                {"oldpass1", "oldpass1", "oldpass1", "新密码不能和旧密码一致"},
        };
        for (String[] c : cases) {
            ChangePwdActivity change = submit(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // A rejected password leaves the screen open.
            assertFalse(change.isFinishing());
        }
        // The recorded request list must still be empty after all three cases, so none of them
        // reached the server.
        assertTrue(StandIn.requests().isEmpty());
    }
}
