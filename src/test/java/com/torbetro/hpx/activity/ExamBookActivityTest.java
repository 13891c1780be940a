/*
 * Checks the customer-service button on the exam-book screen in both states of the saved isLogin
 * flag. When logged in, the tap starts the chat activity with the user's u_id as uid and the real
 * name as uname. When logged out, it starts LoginActivity. Each test clears the activities started
 * while the screen opened, so the next started activity is the one the tap caused.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sobot.chat.activity.SobotChatActivity;
import sobot.SobotModule;

/** The customer-service button opens the service chat for a logged-in user, carrying who asks. */
@RunWith(RobolectricTestRunner.class)
public class ExamBookActivityTest {

    @Test
    public void customerServiceOpensWithTheUser() throws Exception {
        String json = "{\"u_id\":\"7\",\"user_nicename\":\"小王\",\"true_name\":\"王小明\"}";
        // The user is both stored from json and set as current; uname comes from true_name, not
        // user_nicename.
        User.setUserDataAll(RuntimeEnvironment.getApplication(), json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        ExamBookActivity activity = Host.start(ExamBookActivity.class, new Intent());
        // Drops anything started while the screen opened, so getNextStartedActivity below reads
        // what the tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Host.tap(activity.findViewById(R.id.tv_top_save_img));

        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SobotModule.SOBOT_CHAT_ACTIVITY, chat.getComponent().getClassName());
        assertEquals("7", chat.getStringExtra("uid"));
        assertEquals("王小明", chat.getStringExtra("uname"));
        // Starting the chat screen from that same intent checks that it opens with its title.
        assertEquals("在线客服", Host.start(SobotChatActivity.class, chat).getTitle().toString());
    }

    @Test
    public void guestIsSentToLogIn() throws Exception {
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        ExamBookActivity activity = Host.start(ExamBookActivity.class, new Intent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Host.tap(activity.findViewById(R.id.tv_top_save_img));

        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
