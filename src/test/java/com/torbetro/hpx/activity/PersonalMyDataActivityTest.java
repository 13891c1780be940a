/*
 * Checks the profile page against index.php replies keyed by the a action, and provides the logIn
 * helper that other tests here call before starting their screens. The first test fills the page
 * from getUserInfo, edits the nickname, saves, and reads the setUserInfo request back through
 * last. The second enters a thirteen-character nickname and checks that it is cut to twelve, with
 * neither myBtsys nor setUserInfo requested. The class-wide h1000dp qualifier applies to both
 * tests.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** The profile page shows the user's data from the server and sends an edited nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PersonalMyDataActivityTest {

    @Test
    public void showsTheUserAndSavesANewNickname() throws Exception {
        logIn();
        // sex "1" is expected to show as 男, and the phone and sex from this reply are sent back
        // unchanged on save.
        StandIn.respond("api.learning-platform.example", "/index.php", "a=getUserInfo", "{\"result\":\"0\",\"data\":"
                + "{\"birthday\":\"1998/5/1\",\"phone\":\"13800138000\",\"sex\":\"1\",\"user_email\":\"li@example.com\","
                + "\"user_nicename\":\"小李\",\"major\":\"临床医学\"}}");
        StandIn.respond("api.learning-platform.example", "/index.php", "a=myBtsys", "{\"result\":\"1\"}");
        StandIn.respond("api.learning-platform.example", "/index.php", "a=setUserInfo", "{\"result\":\"0\"}");

        PersonalMyDataActivity activity = Host.start(PersonalMyDataActivity.class, new Intent());
        Host.settle(0);

        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("小李", name.getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("临床医学", ((TextView) activity.findViewById(R.id.tv_specialty)).getText().toString());

        name.setText("李医生");
        Host.tap(activity.findViewById(R.id.tv_locker_bottom));
        Host.settle(0);

        // last picks the newest request whose a field is setUserInfo, because several index.php
        // requests are recorded during the test.
        JSONObject sent = last("setUserInfo").getJSONObject("fields");
        assertEquals("u7", sent.getString("uid"));
        assertEquals("李医生", sent.getString("uname"));
        assertEquals("13800138000", sent.getString("phone"));
        assertEquals("1", sent.getString("sex"));
        // Saving also updates the nickname held by the in-memory User.
        assertEquals("李医生", User.getInstance().user_nicename);
        assertTrue(activity.isFinishing());
    }

    /**
     * Puts user u7 in place for any test: it stores the JSON through setUserDataAll, sets the
     * in-memory User from the same JSON and writes isLogin true, so screens that read either
     * source see a logged-in user.
     */
    public static void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"u7\",\"user_nicename\":\"小李\",\"is_student\":\"1\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void aNicknameOverTwelveCharactersIsCutAndNotSent() throws Exception {
        logIn();
        // Clearing the recorded requests lets the loop below see only the requests this test
        // makes.
        StandIn.clearRequests();
        PersonalMyDataActivity activity = Host.start(PersonalMyDataActivity.class, new Intent());
        Host.settle(0);

        EditText name = activity.findViewById(R.id.et_name);
        // Thirteen characters are entered; the screen is expected to drop the last one, leaving
        // twelve, and to send nothing.
        name.setText("一二三四五六七八九十一二三");
        Host.tap(activity.findViewById(R.id.tv_locker_bottom));
        Host.settle(0);

        assertEquals("一二三四五六七八九十一二", name.getText().toString());
        // The loop also passes when nothing was recorded; it fails only if a myBtsys or
        // setUserInfo request appears.
        for (JSONObject request : StandIn.requests()) {
            assertNotEquals("myBtsys", request.getJSONObject("fields").optString("a"));
            assertNotEquals("setUserInfo", request.getJSONObject("fields").optString("a"));
        }
    }

    /**
     * Scans recorded requests from the newest end and returns the first whose fields.a equals
     * action. optString yields an empty string when a is absent, so such requests never match. If
     * none matches it throws AssertionError, failing the test with the action name.
     */
    private static JSONObject last(String action) throws Exception {
        java.util.List<JSONObject> requests = StandIn.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (action.equals(requests.get(i).getJSONObject("fields").optString("a"))) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no request " + action);
    }
}
