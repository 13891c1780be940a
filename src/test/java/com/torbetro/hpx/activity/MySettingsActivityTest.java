/*
 * Exercises the settings screen once logged in and once as a guest. The logged-in test taps each
 * settings row by its label and checks which activity class each tap starts. It then takes the
 * feedback screen, submits padded text and reads back the request sent to the feedback path. The
 * guest test clears the isLogin flag and the recorded requests. It checks that the account rows
 * and the logout button are gone, and that submitting feedback records no request and leaves the
 * screen open.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.CoUsActivity;
import com.torbetro.hpx.tab5_my.CompanyProfileAcitivity;
import com.torbetro.hpx.tab5_my.SettingPaymentPasswordActivity;
import com.torbetro.hpx.tab5_my.activity.AppUseHelpActivity;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import standin.StandIn;

/** The settings rows open their screens, feedback written there reaches the server, and a guest gets neither. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    @Test
    @Config(qualifiers = "h1000dp")
    public void rowsOpenTheirScreensAndFeedbackIsSent() throws Exception {
        PersonalMyDataActivityTest.logIn();
        StandIn.respond("v52.service.example", "/User/User/ideaFeedback", "_", "{\"code\":200,\"message\":\"\",\"data\":[]}");

        MySettingsActivity settings = Host.start(MySettingsActivity.class, new Intent());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        // rows and screens are parallel arrays: the label at index i must start the class at index
        // i, so a new row needs an entry in both at the same position.
        String[] rows = {"修改密码", "支付密码", "使用帮助", "联系我们", "关于我们", "注销账号", "意见反馈"};
        Class<?>[] screens = {ChangePwdActivity.class, SettingPaymentPasswordActivity.class, AppUseHelpActivity.class,
                CoUsActivity.class, CompanyProfileAcitivity.class, LogOffTipsActivity.class, FeedbackActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Host.tap(Host.find(settings.findViewById(android.R.id.content), rows[i]));
            // peekNextStartedActivity reads a started intent without consuming it, and only the
            // component class name is compared.
            Intent started = shadowOf(settings).peekNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }

        // 意见反馈 is the last row tapped, so the activity taken next is cast to FeedbackActivity;
        // reordering the arrays so another row comes last would break this cast.
        FeedbackActivity feedback = (FeedbackActivity) Host.next();
        ((EditText) feedback.findViewById(R.id.etSuggestion)).setText("  视频偶尔卡顿  ");
        Host.tap(feedback.findViewById(R.id.btn_updata));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/User/User/ideaFeedback").getJSONObject("fields");
        assertEquals("视频偶尔卡顿", sent.getString("content"));
        // u7 is the id that logIn stores for the user.
        assertEquals("u7", sent.getString("u_id"));
        // A successful send is expected to close the feedback screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void loggedOutHidesTheAccountRowsAndFeedbackIsNotSent() throws Exception {
        // With isLogin false the screens treat the user as a guest. Clearing the recorded requests
        // lets the final emptiness check see only what this test caused.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        StandIn.clearRequests();

        MySettingsActivity settings = Host.start(MySettingsActivity.class, new Intent());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_account_part).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_logout).getVisibility());

        FeedbackActivity feedback = Host.start(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.etSuggestion)).setText("视频偶尔卡顿");
        Host.tap(feedback.findViewById(R.id.btn_updata));
        Host.settle(0);

        // With no user, the feedback submit must send nothing and must keep the screen open.
        assertTrue(StandIn.requests().isEmpty());
        assertFalse(feedback.isFinishing());
    }

}
