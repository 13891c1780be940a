/*
 * Loads the complaint types from a registered reply into the screen's list, taps one by its name,
 * opens the profession picker for a result and feeds a result back with receiveResult, then
 * submits. The last complaint request must carry the tapped type's id and the trimmed text, and
 * the screen must finish.
 */
package com.torbetro.hpx.activity.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandIn;

/** A complaint: its type chosen by a tap on the type's name, the profession picked, and the complaint sent. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    @Test
    public void theTappedTypeGoesOutWithTheComplaint() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/other/complaint/getComplaintType", "_",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"type_id\":\"1\",\"type_name\":\"课程质量\"},"
                        + "{\"type_id\":\"2\",\"type_name\":\"售后服务\"}]}");
        StandIn.respond("v52.learn-portal.example", "/other/complaint/complaint", "_", "{\"code\":200,\"message\":\"\"}");
        ComplaintActivity screen = Host.start(ComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class));
        Host.settle(0);

        ((EditText) screen.findViewById(R.id.complaint_et)).setText(" 视频经常卡顿 ");
        // 售后服务 is the second type, so its type_id 2 is what must be sent; the type is picked by
        // tapping the view holding its name.
        Host.tap(Host.find(screen.findViewById(R.id.recyclerView), "售后服务"));
        Host.tap(Host.find(screen.findViewById(R.id.select_project), "报考项目"));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ProfessionChoiceActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("TAB_COMPLAIN", pick.getStringExtra("tag"));
        // what the picker hands back for a profession tapped there
        shadowOf(screen).receiveResult(pick, 10, new Intent().putExtra("tname", "护理").putExtra("tid", "2")
                .putExtra("cname", "主管护师").putExtra("cid", "22"));
        // Of the extras handed back, the screen shows cname.
        assertEquals("主管护师", ((TextView) screen.findViewById(R.id.specialty_tv)).getText().toString());
        Host.tap(screen.findViewById(R.id.submit));
        Host.settle(0);

        // The fields of the last complaint request are read back to check what the submit sent.
        JSONObject sent = Host.lastRequest("/other/complaint/complaint").getJSONObject("fields");
        assertEquals("2", sent.getString("type_id"));
        assertEquals("视频经常卡顿", sent.getString("content"));
        assertTrue(screen.isFinishing());
    }

}
