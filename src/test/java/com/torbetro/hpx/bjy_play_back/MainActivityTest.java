/*
 * One test covers the recorded-class player. It opens MainActivity with class id 1001, token tk1
 * and env 2, and checks that the play-info request carried the id and the token. It then checks
 * that the player is playing video 5001. After eight seconds of settling, it finds two chat
 * messages in the chat list and a slide title in the first container.
 */
package com.torbetro.hpx.bjy_play_back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.player.BJPlayerView;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



/** A recorded class opens from the stand-in's replay data: its video starts, its slides and chat play along. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void replayOpensAndPlaysItsChatAndSlides() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("classId", 1001L).putExtra("token", "tk1").putExtra("env", 2);
        MainActivity activity = Host.start(MainActivity.class, intent);
        Host.settle(0);
        // The long extra 1001L is sent as the string "1001" in the class_id field.
        JSONObject info = Host.lastRequest("/appapi/playback/getPlayInfo").getJSONObject("fields");
        assertEquals("1001", info.getString("class_id"));
        assertEquals("tk1", info.getString("token"));

        BJPlayerView player = activity.findViewById(R.id.playerView);
        assertTrue(player.isPlaying());
        assertEquals(5001L, player.getVideoItem().videoId);
        // Chat and slides are read only after 8000 ms of clock have been settled while the replay
        // runs.
        Host.settle(8000);
        // The chat ListView has no id of its own; it is reached as the first child of the rl_msg
        // container.
        ListView chat = (ListView) ((ViewGroup) activity.findViewById(R.id.rl_msg)).getChildAt(0);
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("同学们好，今天讲细胞", ((LPMessageModel) chat.getAdapter().getItem(0)).content);
        assertEquals("小李", ((LPMessageModel) chat.getAdapter().getItem(1)).from.name);
        assertNotNull(Host.find(activity.findViewById(R.id.big_container01), "第一章 细胞 1"));
    }

}
