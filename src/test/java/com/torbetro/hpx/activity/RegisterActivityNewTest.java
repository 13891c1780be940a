/*
 * Runs registration from the login screen. Tapping tv_register starts the register screen.
 * Entering a phone and tapping timer_button requests an SMS code and shows 已发送. Entering the code,
 * ticking the checkbox and submitting then sends appRegister. The test checks the sent mobile and
 * vcode, that User reports a login with the returned u_id 90, and that the register screen
 * finishes.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** Account: registering from the login screen with an SMS code, which logs the new user in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityNewTest {

    @Test
    public void registeringSendsThePhoneAndCodeAndLogsIn() throws Exception {
        StandIn.respond("v52.app-host.example", "/User/Login/registerSendMessage", "mobile=13655556666",
                "{\"code\":200,\"message\":\"\"}");
        StandIn.respond("v52.app-host.example", "/User/Login/appRegister", "vcode=2468",
                "{\"code\":200,\"message\":\"\",\"data\":{\"u_id\":\"90\",\"mobile\":\"13655556666\"}}");
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        Host.tap(login.findViewById(R.id.tv_register));
        Activity next = Host.next();
        assertTrue(next instanceof RegisterActivityNew);

        ((EditText) next.findViewById(R.id.et_telephone)).setText("13655556666");
        Host.tap(next.findViewById(R.id.timer_button));
        Host.settle(0);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        ((EditText) next.findViewById(R.id.et_verification)).setText("2468");
        ((CheckBox) next.findViewById(R.id.checkbox)).setChecked(true);
        Host.tap(next.findViewById(R.id.btn_register_submit));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/User/Login/appRegister").getJSONObject("fields");
        assertEquals("13655556666", sent.getString("mobile"));
        assertEquals("2468", sent.getString("vcode"));
        // The login state and the u_id 90 come from the data in the appRegister reply.
        assertTrue(User.hasLogin(RuntimeEnvironment.getApplication()));
        assertEquals("90", User.getInstance().getU_id());
        assertTrue(next.isFinishing());
    }
}
