/*
 * Robolectric tests for the AI assistant screen. Before each test, a user with u_id 501 is stored
 * and marked as logged in. Each test registers a token reply keyed on user_id=501 plus whatever
 * chat, session or upload replies it needs, then starts AIActivity and acts on its views. Results
 * are read from the last request sent to a path, or from the views and toasts left behind. Drawer
 * and list changes are read only after drawFrames has advanced the main looper and drawn the
 * window. Image picks go through pickImages, which answers the gallery request with content URIs.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.ByteArrayInputStream;
import java.time.Duration;

import standin.StandIn;

/** A question typed in the AI assistant goes to the AI host with the token fetched for the user; a failed reply ends the wait. */
@RunWith(RobolectricTestRunner.class)
public class AIActivityTest {

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        // The same JSON feeds both the stored user data and the current User object, so both carry
        // u_id 501. The token request sends that value as user_id.
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void questionReachesTheAIHost() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        // Two JSON chunks separated by a blank line make up the reply to start_chat.
        StandIn.respond("cgc.ai-service.example", "/hyper/start_chat", "_",
                "{\"role\":\"chat\",\"data\":\"多喝\"}\n\n{\"role\":\"chat\",\"data\":\"水\"}");
        AIActivity activity = Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
        ((EditText) activity.findViewById(R.id.aiQuestion)).setText("感冒怎么办");
        Host.tap(activity.findViewById(R.id.startChat));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/hyper/start_chat");
        // The question travels in the JSON request body rather than as form fields, so the body
        // string is parsed a second time.
        assertEquals("感冒怎么办", new JSONObject(sent.getString("body")).getString("question"));
        assertEquals("501", Host.lastRequest("/hyper/fetch-jwt-token").getJSONObject("fields").getString("user_id"));
        // The input box must be empty after a send.
        assertEquals("", ((EditText) activity.findViewById(R.id.aiQuestion)).getText().toString());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        // Counts the requests made so far, so the loop below checks only requests made by this
        // test.
        int before = StandIn.requests().size();
        AIActivity activity = Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
        ((EditText) activity.findViewById(R.id.aiQuestion)).setText("   ");
        Host.tap(activity.findViewById(R.id.startChat));
        Host.settle(0);
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        for (JSONObject r : StandIn.requests().subList(before, StandIn.requests().size())) {
            assertTrue(!r.getString("path").equals("/hyper/start_chat"));
        }
    }

    @Test
    public void aQuestionAfterPickingAPastSessionGoesToThatSession() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        // One past session with _id s-77. Its messages are served by get_session_messages, keyed
        // on that id.
        StandIn.respond("chat-service.example", "/hyper/get-sessions", "_",
                "{\"data\":[{\"_id\":\"s-77\",\"question\":\"发烧吃什么药\",\"created_at\":\"2025-03-01 10:00\"}]}");
        StandIn.respond("chat-service.example", "/hyper/get_session_messages", "session_id=s-77",
                "{\"messages\":[{\"role\":\"chat\",\"content\":\"多休息\"},{\"role\":\"user\",\"content\":\"发烧吃什么药\"}]}");
        StandIn.respond("cgc.ai-service.example", "/hyper/start_chat", "_", "{\"role\":\"chat\",\"data\":\"多喝水\"}");
        AIActivity activity = Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
        // The history tap slides a drawer in, and drawFrames lets the slide finish before a row is
        // tapped.
        Host.tap(activity.findViewById(R.id.aiHistory));
        Host.settle(0);
        drawFrames(activity);
        Host.tap(Host.find(activity.findViewById(R.id.aiSearchHistoryRv), "发烧吃什么药"));
        Host.settle(0);
        drawFrames(activity);
        ((EditText) activity.findViewById(R.id.aiQuestion)).setText("退烧后还要吃药吗");
        Host.tap(activity.findViewById(R.id.startChat));
        Host.settle(0);
        JSONObject sent = new JSONObject(Host.lastRequest("/hyper/start_chat").getString("body"));
        assertEquals("退烧后还要吃药吗", sent.getString("question"));
        // After the past session is picked, the new question carries its session_id.
        assertEquals("s-77", sent.getString("session_id"));
    }

    @Test
    public void aReplyThatIsNoChatTakesTheLoadingRowAway() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        // The reply is keyed on this question and is HTML rather than a chat chunk.
        StandIn.respond("cgc.ai-service.example", "/hyper/start_chat", "question=头痛怎么办", "<html>502 Bad Gateway</html>");
        AIActivity activity = Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
        ((EditText) activity.findViewById(R.id.aiQuestion)).setText("头痛怎么办");
        Host.tap(activity.findViewById(R.id.startChat));
        Host.settle(0);
        drawFrames(activity);
        RecyclerView chat = activity.findViewById(R.id.AIChatRV);
        // Every row's loading view must be hidden. If there are no rows, the loop checks nothing.
        for (int i = 0; i < chat.getChildCount(); i++) {
            assertFalse(chat.getChildAt(i).findViewById(R.id.aiChatAdapterALoading).isShown());
        }
    }

    @Test
    public void twoPickedImagesAreRemovedOneAfterTheOther() throws Exception {
        AIActivity activity = startWithStorage();
        pickImages(activity, "content://media/external/images/media/1", "content://media/external/images/media/2");
        // The horizontal scroller holds one container whose children are the picked images.
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.aiChooseEdHSV)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        Host.tap(row.getChildAt(0).findViewById(R.id.choose_file_del));
        drawFrames(activity);
        // Both taps hit child 0, because after the first removal the second image moves into slot
        // 0. Frames are drawn in between so the row can lay out again.
        Host.tap(row.getChildAt(0).findViewById(R.id.choose_file_del));
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void aFailedUploadEndsTheWait() throws Exception {
        AIActivity activity = startWithStorage();
        pickImages(activity, "content://media/external/images/media/1");
        // Two separate picks are made, each with one image.
        pickImages(activity, "content://media/external/images/media/2");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the upload fails, the latest dialog is closed and the latest toast reads 上传失败.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the screen with the storage permission given and credentials for an upload host that turns uploads away. */
    private static AIActivity startWithStorage() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        StandIn.respond("chat-service.example", "/hyper/get-sts-android", "_", "{\"data\":{\"endpoint\":\"https://oss.example\","
                + "\"region\":\"cn\",\"accessKeyId\":\"id-1\",\"accessKeySecret\":\"secret-1\",\"securityToken\":\"token-1\"}}");
        // The storage permission is granted up front, and pickImages expects the album choice to
        // start a picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
    }

    /** Taps the add button and 相册, and hands back the images as the gallery would. */
    private static void pickImages(AIActivity activity, String... uris) {
        Host.tap(activity.findViewById(R.id.aiMore));
        Host.settle(0);
        // The 相册 entry lives in the popup opened by the add button, which is found as the
        // application's latest popup window.
        Host.tap(Host.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册"));
        // The picker intent is kept so the result can be delivered against that same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        for (String u : uris) {
            Uri uri = Uri.parse(u);
            // Each URI is given a three-byte stream so the screen can open it through the content
            // resolver.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            if (clip == null) {
                // The first URI creates the ClipData and later ones are added as items, so two
                // URIs give a clip with two items.
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers RESULT_OK with the clip, the way a gallery reply arrives.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        Host.settle(0);
        drawFrames(activity);
    }

    /** Lets the window draw frames as the screen would, so the drawer slides all the way in or out. */
    private static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap is at least 1 by 1, because a view that has not been measured reports a width
        // or height of 0, which Bitmap.createBitmap rejects.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        // Twenty passes of 50 ms advance the looper by one second in total, with a draw after each
        // step.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

}
