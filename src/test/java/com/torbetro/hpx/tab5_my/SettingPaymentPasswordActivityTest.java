/*
 * Walks the payment-password screens reached from SettingPaymentPasswordActivity. With no
 * password, only the add row is shown and it leads to AddPayPassActivity. With a stored password,
 * modify goes through AuthenticationActivity and its checkPayPwd request to ModifyPassActivity,
 * and forget opens AuthenticationActivity with its forget-password view. Before each test, the
 * user is reset to u_id 9 with an empty pay_pwd, the payPassword preference is emptied and
 * recorded requests are cleared. Digits are typed into the EditText inside a GridPasswordView, and
 * sent requests are read back from their fields.
 */
package com.torbetro.hpx.tab5_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MySettingsActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandIn;

/** Payment password: a user without one adds it from the settings screen, typing it twice. */
@RunWith(RobolectricTestRunner.class)
public class SettingPaymentPasswordActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void noPasswordYet() throws Exception {
        // An empty pay_pwd together with an empty payPassword preference is the state in which the
        // add row must be the only one shown.
        User.setUser(JSON.parseObject("{\"u_id\":\"9\",\"pay_pwd\":\"\"}", User.class));
        SPUtil.saveString(app, "payPassword", "");
        StandIn.clearRequests();
    }

    private Activity openAddScreen() throws Exception {
        // Checks the starting layout before tapping: the add row is visible, and the forget and
        // modify rows are not shown.
        SettingPaymentPasswordActivity settings = Host.start(SettingPaymentPasswordActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_add_pay_pass).getVisibility());
        assertFalse(settings.findViewById(R.id.rl_forget_pay_passw).isShown());
        assertFalse(settings.findViewById(R.id.rl_modify_pay_pas).isShown());
        // The tap goes to the add row's first child rather than the row itself.
        Host.tap(((ViewGroup) settings.findViewById(R.id.rl_add_pay_pass)).getChildAt(0));
        Activity add = Host.next();
        assertTrue(add instanceof AddPayPassActivity);
        return add;
    }

    /**
     * Child 1 of the GridPasswordView is the EditText. Calling this twice on one screen gives the
     * password and its confirmation, and a single call leaves the confirmation missing.
     */
    private static void type(Activity add, String digits) {
        ((EditText) ((GridPasswordView) add.findViewById(R.id.gpv_normail_twice)).getChildAt(1)).setText(digits);
    }

    /** Passes the current-password check (135790) and returns the screen that takes the new one. */
    private static Activity openModifyScreen() throws Exception {
        SettingPaymentPasswordActivity settings = Host.start(SettingPaymentPasswordActivity.class, new Intent());
        Host.tap(settings.findViewById(R.id.rl_modify_pay_pas));
        Activity auth = Host.next();
        // The same digits as the stored check answer; the registered checkPayPwd answer decides
        // whether the screen moves on.
        type(auth, "135790");
        Host.tap(auth.findViewById(R.id.tv_next_step1));
        Host.settle(0);
        // Returns the activity started after the check's answer is handled, which is expected to
        // take the new password.
        return Host.next();
    }

    @Test
    public void settingAPaymentPasswordSendsIt() throws Exception {
        // A result of "0" in the answer is the success case these tests rely on.
        StandIn.respond("api.courses.example", "/index.php", "a=changePayPwd", "{\"result\":\"0\"}");
        Activity add = openAddScreen();
        type(add, "135790");
        type(add, "135790");
        Host.settle(0);
        Host.tap(add.findViewById(R.id.tv_next_step));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/index.php").getJSONObject("fields");
        assertEquals("changePayPwd", sent.getString("a"));
        assertEquals("9", sent.getString("uid"));
        assertEquals("135790", sent.getString("pwd"));
        // After a successful add, the preference holds "1" rather than the digits typed.
        assertEquals("1", SPUtil.getString(app, "payPassword", ""));
        // The add screen is expected to start MySettingsActivity next.
        assertEquals(MySettingsActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMismatchedConfirmationIsRefused() throws Exception {
        Activity add = openAddScreen();
        type(add, "135790");
        // The confirmation differs in its last digit, so the mismatch message must show and the
        // next button must stay disabled.
        type(add, "135791");

        Host.settle(0);

        assertNotNull(Host.find(add.getWindow().getDecorView(), "两次输入密码不一致！"));
        assertFalse(add.findViewById(R.id.tv_next_step).isEnabled());
        // Requests were cleared in @Before, so an empty list proves that nothing was sent for the
        // mismatch.
        assertTrue(StandIn.requests().isEmpty());
    }

    @Test
    public void modifyingStartsByCheckingTheCurrentPassword() throws Exception {
        // A non-empty payPassword switches the layout: the add row is hidden and the forget row is
        // shown.
        SPUtil.saveString(app, "payPassword", "135790");
        StandIn.respond("api.courses.example", "/index.php", "a=checkPayPwd", "{\"result\":\"0\"}");
        SettingPaymentPasswordActivity settings = Host.start(SettingPaymentPasswordActivity.class, new Intent());
        assertFalse(settings.findViewById(R.id.rl_add_pay_pass).isShown());
        assertTrue(settings.findViewById(R.id.rl_forget_pay_passw).isShown());
        Host.tap(settings.findViewById(R.id.rl_modify_pay_pas));
        Activity auth = Host.next();
        assertTrue(auth instanceof AuthenticationActivity);
        type(auth, "135790");
        Host.tap(auth.findViewById(R.id.tv_next_step1));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/index.php").getJSONObject("fields");
        assertEquals("checkPayPwd", sent.getString("a"));
        assertEquals("135790", sent.getString("pwd"));
        // The check answer must lead on to ModifyPassActivity.
        assertTrue(Host.next() instanceof ModifyPassActivity);
    }

    @Test
    public void aChangedPaymentPasswordIsNotKeptOnThePhone() throws Exception {
        // "1" is the same marker that a successful add stores, so this starts from the state that
        // follows an add.
        SPUtil.saveString(app, "payPassword", "1");
        StandIn.respond("api.courses.example", "/index.php", "a=checkPayPwd", "{\"result\":\"0\"}");
        StandIn.respond("api.courses.example", "/index.php", "a=changePayPwd", "{\"result\":\"0\"}");
        Activity modify = openModifyScreen();
        type(modify, "246802");
        type(modify, "246802");
        Host.settle(0);
        Host.tap(modify.findViewById(R.id.tv_next_step));
        Host.settle(0);

        assertEquals("246802", Host.lastRequest("/index.php").getJSONObject("fields").getString("pwd"));
        // Scans every value in the config preferences file to check that the new digits were not
        // written there.
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE).getAll().containsValue("246802"));
        // A freshly opened settings screen must still offer the modify row after the change.
        assertTrue(Host.start(SettingPaymentPasswordActivity.class, new Intent()).findViewById(R.id.rl_modify_pay_pas).isShown());
    }

    @Test
    public void aNewPasswordTypedOnceIsNotSent() throws Exception {
        SPUtil.saveString(app, "payPassword", "1");
        StandIn.respond("api.courses.example", "/index.php", "a=checkPayPwd", "{\"result\":\"0\"}");
        Activity modify = openModifyScreen();
        type(modify, "246802");
        Host.settle(0);
        // The button is found by its text here rather than by id.
        Host.tap(Host.find(modify.getWindow().getDecorView(), "下一步"));
        Host.settle(0);

        // The last /index.php request is still the check, which shows that no change was sent for
        // a single entry.
        assertEquals("checkPayPwd", Host.lastRequest("/index.php").getJSONObject("fields").getString("a"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void forgettingStartsWithThePhoneCheck() throws Exception {
        // Only the in-memory pay_pwd is set; the payPassword preference stays empty from @Before.
        User.getInstance().pay_pwd = "135790";
        SettingPaymentPasswordActivity settings = Host.start(SettingPaymentPasswordActivity.class, new Intent());
        Host.tap(settings.findViewById(R.id.rl_forget_pay_passw));
        Activity auth = Host.next();
        assertTrue(auth instanceof AuthenticationActivity);
        // The authentication screen is expected to show its forget-password view when opened from
        // the forget row.
        assertTrue(auth.findViewById(R.id.lin_forget_pass_View).isShown());
    }

}
