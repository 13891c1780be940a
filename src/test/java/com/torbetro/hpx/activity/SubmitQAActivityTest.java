/*
 * Opens SubmitQAActivity through open(), which puts qid q7 every time, then either types a
 * question and taps the button or taps it with the box empty. The first test reads the sent fields
 * back and expects a success toast and the screen finishing; the second expects a prompt toast, an
 * open screen and no addQuestionDetails request at all.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** Asking about a question from the answer page: the question is sent with its qid, an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class SubmitQAActivityTest {

    /**
     * Each test gets the same qid, which is also the qid the addQuestionDetails reply is
     * registered with.
     */
    private static SubmitQAActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitQAActivity.class);
        intent.putExtra("qid", "q7");
        return Host.start(SubmitQAActivity.class, intent);
    }

    @Test
    public void sendsTheQuestionAndCloses() throws Exception {
        StandIn.respond("api.example", "/newyixue/Explain/addQuestionDetails", "qid=q7",
                "{\"code\":200,\"message\":\"\",\"data\":[]}");
        SubmitQAActivity activity = open();
        ((EditText) activity.findViewById(R.id.editText)).setText("为什么选B？");
        Host.tap(activity.findViewById(R.id.button));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/newyixue/Explain/addQuestionDetails").getJSONObject("fields");
        assertEquals("q7", sent.getString("qid"));
        assertEquals("为什么选B？", sent.getString("content"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesAnEmptyQuestion() throws Exception {
        // Clearing the recorded requests first means the loop at the end sees only requests made
        // by this test.
        StandIn.clearRequests();
        SubmitQAActivity activity = open();
        Host.tap(activity.findViewById(R.id.button));
        Host.settle(0);

        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Any request whose path ends with addQuestionDetails would mean the empty text was sent.
        for (JSONObject r : StandIn.requests()) {
            assertFalse(r.getString("path").endsWith("addQuestionDetails"));
        }
    }

}
