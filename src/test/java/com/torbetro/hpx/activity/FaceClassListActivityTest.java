/*
 * Walks one face-to-face lesson through list, detail and sign-in. The canned lesson runs from an
 * hour before now to an hour after. The sign-in window spans today from 00:00 to 23:59, so both
 * cover the moment the test runs. As a result the row offers sign-in and the sign button is
 * enabled. The test taps the lesson name for the detail, then the row button for the sign screen,
 * then taps sign and checks the request fields and the success dialog.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.FaceClassBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.StandIn;

/** A class's face-to-face lessons listed from the answer; a lesson's detail opened; the sign-in sent. */
@RunWith(RobolectricTestRunner.class)
public class FaceClassListActivityTest {

    @Test
    public void listFilledDetailOpenedAndSignInSent() throws Exception {
        // Seconds, to match the start_time, end_time and signin_time the answers carry.
        long now = System.currentTimeMillis() / 1000;
        StandIn.respond("api.example", "/course/custom/offlineCourseList", "class_id=88,page=1",
                "{\"code\":200,\"message\":\"\",\"data\":{\"data\":[{\"id\":\"31\",\"name\":\"内科面授\",\"address\":\"北京\","
                        + "\"detailed_address\":\"一号楼\",\"start_time\":" + (now - 3600) + ",\"end_time\":" + (now + 3600)
                        + ",\"signin_status\":0,\"signout_status\":0}]}}");
        // Formatted in the same yyyy.MM.dd pattern as the answer's date, so the sign-in day is the
        // day the test runs.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        StandIn.respond("api.example", "/course/course/getCourseSignIn", "offline_course_id=31",
                "{\"code\":200,\"message\":\"\",\"data\":{\"date\":\"" + today + "\",\"begin_time\":\"00:00\","
                        + "\"finish_time\":\"23:59\",\"address\":\"北京\",\"signin_status\":0,\"signout_status\":0}}");
        StandIn.respond("api.example", "/course/course/signin", "sign_type=1",
                "{\"code\":200,\"message\":\"\",\"data\":{\"signin_time\":" + now + ",\"address\":\"北京\"}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceClassListActivity.class);
        intent.putExtra("className", "内科一班");
        intent.putExtra("classId", "88");
        FaceClassListActivity list = Host.start(FaceClassListActivity.class, intent);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals(1, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        assertEquals("内科面授", ((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        // An unsigned lesson within its time shows the sign-in label.
        assertEquals("签 到", ((TextView) row.itemView.findViewById(R.id.button)).getText().toString());

        Host.tap(row.itemView.findViewById(R.id.name));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FaceClassDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole lesson as a serialized bean. Its class id 88 is not in the
        // list answer, so it matches the classId extra.
        FaceClassBean bean = (FaceClassBean) detail.getSerializableExtra("classInfo");
        assertEquals("31", bean.getId());
        assertEquals("88", bean.getClass_id());

        Host.tap(row.itemView.findViewById(R.id.button));
        // The sign screen is the activity started next after tapping the row button.
        FaceClassSignActivity sign = (FaceClassSignActivity) Host.next();
        assertTrue(sign.findViewById(R.id.start_signBtn).isEnabled());
        Host.tap(sign.findViewById(R.id.start_signBtn));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/course/course/signin").getJSONObject("fields");
        assertEquals("1", sent.getString("sign_type"));
        assertEquals("31", sent.getString("offline_course_id"));
        // Both ids reach the request: lesson 31 from the list answer and class 88 from the list's
        // intent.
        assertEquals("88", sent.getString("class_id"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("签到成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

}
