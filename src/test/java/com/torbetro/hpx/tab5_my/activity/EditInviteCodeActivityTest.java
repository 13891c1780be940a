/*
 * Logs in through PersonalMyDataActivityTest.logIn, saves an existing invite code and registers a
 * code-400 answer for updateScode. It then types a new code into EditInviteCodeActivity and saves.
 * The refused answer must leave the stored code unchanged and keep the screen open.
 */
package com.torbetro.hpx.tab5_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Editing the learning code: a code the server refuses leaves the one already saved. */
@RunWith(RobolectricTestRunner.class)
public class EditInviteCodeActivityTest {

    @Test
    public void aRefusedCodeKeepsTheSavedOne() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PersonalMyDataActivityTest.logIn();
        // Loads the user instance for this context before the invite code is written to it.
        User.getInstance(app);
        User.setInviteCode(app, "AB123");
        StandIn.respond("v52.service.example", "/User/User/updateScode", "_", "{\"code\":400,\"message\":\"学习码不存在\"}");
        EditInviteCodeActivity screen = Host.start(EditInviteCodeActivity.class, new Intent(app, EditInviteCodeActivity.class));

        ((EditText) screen.findViewById(R.id.et_setup_invitecode)).setText("CD456");
        Host.tap(screen.findViewById(R.id.btn_save_invitecode));
        // Waits until the update request is recorded, and the settle after it lets the refusal be
        // handled before the asserts.
        Host.lastRequest("/User/User/updateScode");
        Host.settle(0);

        // The refused code must not replace the code saved before the screen opened.
        assertEquals("AB123", User.getInviteCode(app));
        assertFalse(screen.isFinishing());
    }
}
