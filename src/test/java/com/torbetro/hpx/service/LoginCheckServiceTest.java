/*
 * Logs a user in before each test, then starts LoginCheckService under Robolectric and lets five
 * minutes of time pass so that its token login is sent. The tests check that the request carries
 * the stored u_id and u_unique, that a 200 answer keeps the login and replaces the user with the
 * returned data, and that a 401 answer ends the login. They also check that two start commands on
 * one service still send a single token login.
 */
package com.torbetro.hpx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Account: the service started at launch checks the stored login every five minutes and logs in again. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckServiceTest {

    /**
     * One path, shared by the registered answers and by the request lookups, so both always refer
     * to the same endpoint.
     */
    private static final String TOKEN_LOGIN = "/User/Login/tokenLogin";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() {
        // The stored mobile differs from the one the renewal answer returns, so reading the
        // returned mobile afterwards proves that the answer replaced the user.
        String stored = "{\"u_id\":\"81\",\"u_unique\":\"uq81\",\"mobile\":\"13500003333\"}";
        User.setUserDataAll(app, stored);
        // The stored JSON, the in-memory user and the isLogin flag are all set, so User.hasLogin
        // starts out true and the logout test can observe it turning false.
        User.setUser(JSON.parseObject(stored, User.class));
        SPUtil.saveBoolean(app, "isLogin", true);
    }

    /** Runs the service for five minutes; returns the token login it sent, once the answer has been handled. */
    private static JSONObject runFiveMinutes() throws Exception {
        // Creates the service and sends one start command with flags 0 and start id 1.
        Robolectric.buildService(LoginCheckService.class).create().startCommand(0, 1);
        // 5 * 60 * 1000 = 300000 ms, one full check period, so at least one token login is due.
        Host.settle(5 * 60 * 1000);
        JSONObject sent = Host.lastRequest(TOKEN_LOGIN);
        // The request is captured first, and this second settle then lets the answer's handling
        // run before the caller asserts on User.
        Host.settle(0);
        return sent;
    }

    @Test
    public void storedLoginIsRenewed() throws Exception {
        StandIn.respond("api.example", TOKEN_LOGIN, "u_id=81",
                "{\"code\":200,\"message\":\"\",\"data\":{\"u_id\":\"81\",\"u_unique\":\"uq81\",\"mobile\":\"13500004444\"}}");
        // The fields object holds the form parameters of the request, so u_id and u_unique come
        // from the stored login.
        JSONObject sent = runFiveMinutes().getJSONObject("fields");
        assertEquals("81", sent.getString("u_id"));
        assertEquals("uq81", sent.getString("u_unique"));
        assertTrue(User.hasLogin(app));
        assertEquals("13500004444", User.getInstance().getMobile());
    }

    @Test
    public void refusedTokenLogsOut() throws Exception {
        StandIn.respond("api.example", TOKEN_LOGIN, "u_id=81", "{\"code\":401,\"message\":\"登录已失效\"}");
        runFiveMinutes();

        assertFalse(User.hasLogin(app));
    }

    @Test
    public void secondStartKeepsOneCycle() throws Exception {
        StandIn.respond("api.example", TOKEN_LOGIN, "u_id=81",
                "{\"code\":200,\"message\":\"\",\"data\":{\"u_id\":\"81\",\"u_unique\":\"uq81\",\"mobile\":\"13500003333\"}}");
        // Empties the recorded requests so the count below only sees this test's traffic.
        StandIn.clearRequests();
        // Two start commands (ids 1 and 2) go to the same service instance, and the loop below
        // counts token-login requests among all requests recorded since clearRequests. The
        // expected count of 1 means the second start must not add a second cycle.
        Robolectric.buildService(LoginCheckService.class).create().startCommand(0, 1).startCommand(0, 2);
        Host.settle(5 * 60 * 1000);
        Host.lastRequest(TOKEN_LOGIN);
        Host.settle(0);
        int logins = 0;
        for (JSONObject request : StandIn.requests()) {
            if (request.getString("path").equals(TOKEN_LOGIN)) {
                logins++;
            }
        }
        assertEquals(1, logins);
    }
}
