/*
 * Tests for the ask-question screen. The open helper saves a profession with cid 12 and tid 3
 * under TAB_HOMEPAGE, then starts the screen. A new question goes to commitAsk with the trimmed
 * title, the content, and the profession as typeid and classid. A MyAskBean passed as the data
 * extra is sent to updateAsk together with its removed pictures. A question with no title gets a
 * toast and no commitAsk request.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.MyAskBean;
import com.torbetro.hpx.util.CacheManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import java.util.ArrayList;

import standin.StandIn;

/** Asking in the Q&A circle: the question goes out under the chosen profession; a question without a title is refused. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {

    /**
     * Shared start-up for new questions: the profession is saved before Host.start so it is in the
     * cache when the screen opens.
     */
    private static AskQuestionActivity open() {
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.cid = "12";
        profession.tid = "3";
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveProfession(profession, "TAB_HOMEPAGE");
        return Host.start(AskQuestionActivity.class, new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class));
    }

    @Test
    public void sendsTheQuestionUnderTheChosenProfession() throws Exception {
        StandIn.respond("v52.service.example", "/find/ask/commitAsk", "_", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        AskQuestionActivity activity = open();
        ((EditText) activity.findViewById(R.id.etTitle)).setText(" 心电图怎么看 ");
        ((EditText) activity.findViewById(R.id.etContent)).setText("ST段抬高代表什么？");
        Host.tap(activity.findViewById(R.id.tvSubmit));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/find/ask/commitAsk").getJSONObject("fields");
        assertEquals("心电图怎么看", sent.getString("title"));
        assertEquals("ST段抬高代表什么？", sent.getString("content"));
        // tid 3 is sent as typeid and cid 12 as classid.
        assertEquals("3", sent.getString("typeid"));
        assertEquals("12", sent.getString("classid"));
    }

    @Test
    public void removingTheOnlyPictureOfAnEditedQuestionTellsTheServerToDropIt() throws Exception {
        StandIn.respond("v52.service.example", "/find/ask/updateAsk", "_", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.cid = "12";
        profession.tid = "3";
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).saveProfession(profession, "TAB_HOMEPAGE");
        MyAskBean ask = new MyAskBean();
        ask.id = 91;
        ask.title = "心电图怎么看";
        ask.content = "ST段抬高代表什么？";
        ask.imglist = new ArrayList<>();
        ask.imglist.add("https://img.example/ecg.jpg");
        // A MyAskBean passed as the data extra makes submit go to updateAsk for question 91
        // instead of commitAsk.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class).putExtra("data", ask);
        AskQuestionActivity activity = Host.start(AskQuestionActivity.class, edit);

        // Removes the question's only picture before submitting.
        Host.tap(activity.findViewById(R.id.imgDelete));
        Host.tap(activity.findViewById(R.id.tvSubmit));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/find/ask/updateAsk").getJSONObject("fields");
        assertEquals("91", sent.getString("id"));
        // imglist is sent as a JSON array string that holds the removed picture's address, one
        // entry here.
        JSONArray removed = new JSONArray(sent.getString("imglist"));
        assertEquals(1, removed.length());
        assertEquals("https://img.example/ecg.jpg", removed.getString(0));
    }

    @Test
    public void refusesAQuestionWithoutATitle() throws Exception {
        // Requests from earlier tests are cleared, so the loop below sees only requests made by
        // this test.
        StandIn.clearRequests();
        AskQuestionActivity activity = open();
        ((EditText) activity.findViewById(R.id.etContent)).setText("ST段抬高代表什么？");
        Host.tap(activity.findViewById(R.id.tvSubmit));
        Host.settle(0);

        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // No request path may end with commitAsk.
        for (JSONObject r : StandIn.requests()) {
            assertEquals(false, r.getString("path").endsWith("commitAsk"));
        }
    }

}
