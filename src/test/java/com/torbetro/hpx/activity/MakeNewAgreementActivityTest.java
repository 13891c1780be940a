/*
 * Signs a course agreement across two screens and checks what is sent, plus the two refusals.
 * sign_btn starts PaintSignActivity for a result. The test starts that screen from the same
 * intent, draws one stroke on its SignView, confirms, and hands the result back with
 * receiveResult. After that btnSign is enabled and sends protocol_id, u_id and the signature
 * image. The other tests submit without a signature and confirm an empty pad.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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

import java.io.File;

import standin.StandIn;

/** A course agreement signed: the signature drawn in PaintSignActivity comes back and goes out with the agreement. */
@RunWith(RobolectricTestRunner.class)
public class MakeNewAgreementActivityTest {

    /**
     * The signing request's u_id comes from the user set up here.
     */
    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void signatureDrawnAndAgreementSent() throws Exception {
        // Matched by protocol_id=12, the value agreementFor puts in the intent.
        StandIn.respond("v52.learn-portal.example", "/user/agreement/sign", "protocol_id=12",
                "{\"code\":200,\"message\":\"\"}");
        MakeNewAgreementActivity make = Host.start(MakeNewAgreementActivity.class, agreementFor("12"));

        Host.tap(make.findViewById(R.id.sign_btn));
        Intent paintIntent = shadowOf(make).getNextStartedActivityForResult().intent;
        PaintSignActivity paint = Host.start(PaintSignActivity.class, paintIntent);
        // find must return the SignView here; a null would fail at the first touch event.
        View pad = find((ViewGroup) paint.findViewById(android.R.id.content));
        // All three events share the down time t, and their event times move on by 50 and 60 ms,
        // so they form a single stroke.
        long t = SystemClock.uptimeMillis();
        // Pressing at (20,20) and lifting at (120,80) gives one line across the pad, enough for a
        // non-empty saved file.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 80, 0));
        Host.tap(paint.findViewById(R.id.title_right_button));
        assertEquals(Activity.RESULT_OK, shadowOf(paint).getResultCode());
        Intent result = shadowOf(paint).getResultIntent();
        // The result's path extra names the saved signature, which must not be empty.
        assertTrue(new File(result.getStringExtra("path")).length() > 0);

        // Delivers the drawn signature back to the agreement screen as if PaintSignActivity had
        // returned it.
        shadowOf(make).receiveResult(paintIntent, Activity.RESULT_OK, result);
        assertTrue(make.findViewById(R.id.btnSign).isEnabled());
        Host.tap(make.findViewById(R.id.btnSign));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/user/agreement/sign").getJSONObject("fields");
        assertEquals("12", sent.getString("protocol_id"));
        assertEquals("501", sent.getString("u_id"));
        // sign_img must be longer than 100 characters, so it carries image data and not a short
        // placeholder.
        assertTrue(sent.getString("sign_img").length() > 100);
    }

    @Test
    public void submitBeforeSigningSendsNoAgreement() throws Exception {
        // Cleared first so the loop below sees only requests from this test.
        StandIn.clearRequests();
        MakeNewAgreementActivity make = Host.start(MakeNewAgreementActivity.class, agreementFor("12"));

        Host.tap(make.findViewById(R.id.btnSign));
        Host.settle(0);

        // No recorded request may use the signing path when no signature was drawn.
        for (JSONObject request : StandIn.requests()) {
            assertFalse(request.getString("path").equals("/user/agreement/sign"));
        }
        assertFalse(make.isFinishing());
    }

    @Test
    public void anEmptyPadIsNotSaved() {
        PaintSignActivity paint = Host.start(PaintSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaintSignActivity.class));
        Host.tap(paint.findViewById(R.id.title_right_button));
        // Confirming with nothing drawn shows "请先签名" and keeps the pad open.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(paint.isFinishing());
    }

    /** The extras CourseAgreementDialog puts for the agreement {@code protocolId} of class 内科一班. */
    private static Intent agreementFor(String protocolId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeNewAgreementActivity.class);
        intent.putExtra("classesId", "88");
        intent.putExtra("className", "内科一班");
        intent.putExtra("protocol_id", protocolId);
        intent.putExtra("form", 0);
        return intent;
    }

    /**
     * Depth-first: returns the first SignView found below group, or null if there is none.
     */
    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof PaintSignActivity.SignView) {
                return child;
            }
            // A subgroup is searched once to test for a match and again to return it; both calls
            // give the same view.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

}
