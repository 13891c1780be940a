/*
 * Tests FreeCourseActivity against canned answers: getMajor supplies the categories that become
 * tabs, and freeCourse supplies one category's courses. The first test checks two tabs and that a
 * request for mid 5 went out. It then checks two listed courses and that tapping the second opens
 * FreeClassCCNewActivity with sid, title, is_learn and the home-page flag. The second test covers
 * an empty category list and a code 400 reply.
 */
package com.torbetro.hpx.UI.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/** Free courses: one tab per category from the server, the category's courses listed, a tap opens the course. */
@RunWith(RobolectricTestRunner.class)
public class FreeCourseActivityTest {

    @Test
    public void categoriesBecomeTabsAndACourseOpensWithItsId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.tid = "11";
        profession.cid = "4";
        // Seeds a cached profession (tid 11, cid 4) under TAB_HOMEPAGE before the screen starts.
        CacheManager.getInstance(app).saveProfession(profession, "TAB_HOMEPAGE");
        // Two categories, mid 5 (内科) and mid 6 (外科). Only mid 5's courses are canned, since the
        // first tab is the one loaded.
        StandIn.respond("v52.courses.example", "/Course/Course/getMajor", "type=1",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"mid\":5,\"mname\":\"内科\"},{\"mid\":6,\"mname\":\"外科\"}]}");
        StandIn.respond("api.school.example", "/Course/Course/freeCourse", "mid=5",
                "{\"code\":200,\"data\":[{\"sid\":\"s31\",\"stitle\":\"心内科入门\",\"is_cc\":\"cc\",\"is_learn\":0},"
                        + "{\"sid\":\"s32\",\"stitle\":\"呼吸科入门\",\"is_cc\":\"cc\",\"is_learn\":1}]}");

        FreeCourseActivity screen = Host.start(FreeCourseActivity.class, new Intent(app, FreeCourseActivity.class));
        Host.settle(0);

        SlidingTabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("内科", tabs.getTitleView(0).getText().toString());
        // sentMids reads the mid field of every recorded freeCourse request, so this proves the
        // first tab's id was sent.
        assertTrue(sentMids().contains("5"));

        RecyclerView list = screen.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());
        // Index 1 is s32, whose is_learn is 1, so the extra check below can tell it apart from the
        // default 0.
        TextView second = list.getChildAt(1).findViewById(R.id.tv_course_free_title);
        assertEquals("呼吸科入门", second.getText().toString());
        Host.tap(second);

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(FreeClassCCNewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s32", opened.getStringExtra("sid"));
        assertEquals("呼吸科入门", opened.getStringExtra("title"));
        assertEquals(1, opened.getIntExtra("is_learn", 0));
        assertTrue(opened.getBooleanExtra("isFromHomePage", false));
    }

    @Test
    public void noCategoriesShowTheEmptyPanelAndAnErrorShowsTheServersMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // An empty data array with code 200 must hide refreshLayout, show ll_no_course and toast
        // "暂无数据" (no data).
        StandIn.respond("v52.courses.example", "/Course/Course/getMajor", "type=1", "{\"code\":200,\"data\":[]}");
        FreeCourseActivity empty = Host.start(FreeCourseActivity.class, new Intent(app, FreeCourseActivity.class));
        Host.settle(0);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_course).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // Code 400 on the same path: the server's message becomes the latest toast, and the new
        // screen builds no tabs.
        StandIn.respond("v52.courses.example", "/Course/Course/getMajor", "type=1", "{\"code\":400,\"message\":\"专业不存在\"}");
        FreeCourseActivity failed = Host.start(FreeCourseActivity.class, new Intent(app, FreeCourseActivity.class));
        Host.settle(0);
        assertEquals("专业不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SlidingTabLayout) failed.findViewById(R.id.tabLayout)).getTabCount());
    }

    /**
     * Collects mids in recorded order. getString or getJSONObject throws JSONException if a
     * freeCourse request lacks fields or mid.
     */
    private static List<String> sentMids() throws Exception {
        List<String> mids = new ArrayList<>();
        for (JSONObject request : StandIn.requests()) {
            if (request.getString("path").equals("/Course/Course/freeCourse")) {
                mids.add(request.getJSONObject("fields").getString("mid"));
            }
        }
        return mids;
    }
}
