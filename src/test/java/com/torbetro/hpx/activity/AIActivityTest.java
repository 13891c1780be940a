package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** A question typed in the AI assistant goes to the AI host with the token fetched for the user. */
@RunWith(RobolectricTestRunner.class)
public class AIActivityTest {

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void questionReachesTheAIHost() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
        StandIn.respond("cgc.ai-service.example", "/hyper/start_chat", "_",
                "{\"role\":\"chat\",\"data\":\"多喝\"}\n\n{\"role\":\"chat\",\"data\":\"水\"}");
        AIActivity activity = Host.start(AIActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIActivity.class));
        ((EditText) activity.findViewById(R.id.aiQuestion)).setText("感冒怎么办");
        Host.tap(activity.findViewById(R.id.startChat));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/hyper/start_chat");
        assertEquals("感冒怎么办", new JSONObject(sent.getString("body")).getString("question"));
        assertEquals("501", Host.lastRequest("/hyper/fetch-jwt-token").getJSONObject("fields").getString("user_id"));
        assertEquals("", ((EditText) activity.findViewById(R.id.aiQuestion)).getText().toString());
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        StandIn.respond("chat-service.example", "/hyper/fetch-jwt-token", "user_id=501", "{\"code\":200,\"data\":\"jwt-501\"}");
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

}
