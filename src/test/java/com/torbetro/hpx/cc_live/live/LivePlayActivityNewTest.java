/*
 * Two tests cover entering a live class through PlayHelper.livePlay. With a logged-in user, the
 * helper starts LivePlayActivityNew with the title and live id. A public message pushed into the
 * DWLive instance then shows in the chat adapter. A padded message sent from the input appears
 * trimmed under the user's nickname, and the box is cleared. A blank message adds nothing and
 * raises a toast. With the login flag false, the helper starts LoginActivity and nothing else.
 */
package com.torbetro.hpx.cc_live.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bokecc.livemodule.live.chat.adapter.LivePublicChatAdapter;
import com.bokecc.livemodule.live.chat.module.ChatEntity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;

/** A logged-in user joins a CC live class, sees the teacher's chat and sends a message of his own; a blank one is refused, a guest logs in first. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityNewTest {

    @Test
    public void joinsTheRoomAndChats() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"小王\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
        // The course pub-detail request is answered with empty data so that the room screen can
        // finish loading.
        StandIn.respond("v52.learn-portal.example", "/course/course/getPubDetail", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{}}");

        PlayHelper.livePlay(context, "ROOM9", "内科学直播", "33");
        Host.settle(0);
        Activity activity = Host.next();
        assertTrue(activity instanceof LivePlayActivityNew);
        assertEquals("内科学直播", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The live id is passed through unchanged as a string extra.
        assertEquals("33", activity.getIntent().getStringExtra("live_id"));
        Host.settle(0);

        // The teacher's message is fed straight into the live SDK instance, the same path a server
        // push takes.
        DWLive.getInstance().receivePublicChat(new ChatMessage("t1", "teacher1", "李老师", "publisher",
                "大家好", true, "19:00:00"));
        Host.settle(0);
        RecyclerView chat = activity.findViewById(R.id.rv_chat);
        // shown is the adapter's own list, read again after each send, so its last entry is the
        // newest message in each check below.
        List<ChatEntity> shown = ((LivePublicChatAdapter) chat.getAdapter()).getChatEntities();
        assertEquals("大家好", shown.get(shown.size() - 1).getMsg());
        assertEquals("李老师", shown.get(shown.size() - 1).getUserName());

        EditText input = activity.findViewById(R.id.et_input);
        input.setText("  老师好  ");
        Host.tap(activity.findViewById(R.id.tv_send));
        Host.settle(0);
        // The spaces on both sides are trimmed, the sender is the logged-in nickname, and
        // isPublisher is true for the user's own message.
        ChatEntity mine = shown.get(shown.size() - 1);
        assertEquals("老师好", mine.getMsg());
        assertEquals("小王", mine.getUserName());
        assertTrue(mine.isPublisher());
        assertEquals("", input.getText().toString());

        // The count taken before the blank send must be unchanged afterwards, proving the
        // all-space text was not added.
        int count = shown.size();
        input.setText("   ");
        Host.tap(activity.findViewById(R.id.tv_send));
        Host.settle(0);
        assertEquals(count, shown.size());
        assertEquals("聊天内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogInFirst() throws Exception {
        // Only the login flag is cleared here; no user object is set.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", false);
        PlayHelper.livePlay(RuntimeEnvironment.getApplication(), "ROOM9", "内科学直播", "33");
        Host.settle(0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A null second read shows that the helper started only the login screen, not the live
        // room as well.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
