/*
 * Checks StudyDataActivity against three registered replies: the study totals, the watched courses
 * grouped by date and the user's classes. After Host.settle(0) lets the loads finish, the test
 * reads the filled views, then taps the chart, whose intent must carry the whole totals bean, and
 * the report button, whose intent must carry the class list. With an empty class list the report
 * is refused with a toast and nothing is started.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.report.ReportActivity;
import com.torbetro.hpx.bean.StudyCountDataBean;
import com.torbetro.hpx.bean.UserGetClasses;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIn;

/** The study record page shows the totals and watched courses from the server and opens the chart and report. */
@RunWith(RobolectricTestRunner.class)
public class StudyDataActivityTest {

    @Test
    public void showsTheRecordAndOpensChartAndReport() throws Exception {
        // The views pick particular fields: study_total for the time, history_total for
        // tv_singin_count, total_count for tv_dosum and result_count for tv_okPri; live_total and
        // truefloat are sent but not checked.
        StandIn.respond("api.service.example", "/course/data/study_record", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "{\"study_total\":\"12.5\",\"live_total\":\"3\",\"history_total\":\"7\",\"exam_total\":\"40\","
                + "\"total_count\":\"120\",\"result_count\":2,\"truefloat\":0.8,\"days\":[],\"data\":[]}}");
        // Two date groups come back, one with an empty courseList, and the list has 2 rows, so a
        // date with no courses still gets a row.
        StandIn.respond("api.service.example", "/course/course/getVideoCourse", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"date\":\"2026-12-14\",\"courseList\":[{\"livename\":\"内科学第一讲\",\"cc_videoid\":\"v1\"}]},"
                + "{\"date\":\"2026-12-13\",\"courseList\":[]}]}");
        StandIn.respond("api.service.example", "/newyixue/User/getClasses", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"classes_id\":31,\"classes_name\":\"临床执业医师班\"}]}");

        StudyDataActivity activity = Host.start(StudyDataActivity.class, new Intent());
        Host.settle(0);

        assertEquals("12.5", ((TextView) activity.findViewById(R.id.tv_study_time)).getText().toString());
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_singin_count)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_dosum)).getText().toString());
        assertEquals("考试次数", ((TextView) activity.findViewById(R.id.text_ok)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_okPri)).getText().toString());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The chart's first child takes the tap; the totals bean is passed whole under data, which
        // is why exam_total 40 can be read from the extra.
        Host.tap(((ViewGroup) activity.findViewById(R.id.view_chart)).getChildAt(0));
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("40", ((StudyCountDataBean) chart.getSerializableExtra("data")).getData().getExam_total());

        Host.tap(activity.findViewById(R.id.score_order_tv));
        // Settling first lets any pending class request finish before the report intent is looked
        // for.
        Host.settle(0);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The cast is unchecked; the extra is the list of class beans that getClasses returned.
        List<UserGetClasses.DataBean> classes = (List<UserGetClasses.DataBean>) report.getSerializableExtra("myclasses");
        assertEquals("临床执业医师班", classes.get(0).getClasses_name());
    }
    @Test
    public void withoutClassesTheReportIsRefused() throws Exception {
        // Only the class list is registered here, and it is empty; that is what makes the report
        // refused.
        StandIn.respond("api.service.example", "/newyixue/User/getClasses", "_", "{\"code\":200,\"message\":\"\",\"data\":[]}");

        StudyDataActivity activity = Host.start(StudyDataActivity.class, new Intent());
        Host.settle(0);
        Host.tap(activity.findViewById(R.id.score_order_tv));
        Host.settle(0);

        assertEquals("报班学员才可看哦，赶紧去购买课程吧~", ShadowToast.getTextOfLatestToast());
        // The tap must have started nothing, so the queue of started intents is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

}
