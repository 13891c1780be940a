/*
 * Robolectric tests for the public-course list screen. Each test registers replies for the
 * course-list path and starts the screen through Host. It calls Host.settle(0) before reading the
 * RecyclerView rows or the last request sent. The first test checks the text of a row and the
 * extras of the detail screen that a tap opens. The second checks that a page that failed to load
 * is asked for again with the same page number.
 */
package com.torbetro.hpx.UI.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseDetailActivityNew;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** Public courses: the list is filled from the server, a row opens the course detail with its id. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PublicCourseActivityTest {

    @Test
    public void coursesAreListedAndARowOpensTheDetail() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The "_" key is used where no request fields need matching; the second test instead keys
        // each reply on tid and p.
        StandIn.respond("v52.learn-portal.example", "/Course/Course/moreLiveList", "_",
                "{\"code\":200,\"message\":\"\",\"data\":["
                        + "{\"live_id\":41,\"live_name\":\"儿科学公开课\",\"price\":\"0\",\"living\":0,\"live_type\":1,\"appointment_count\":8},"
                        + "{\"live_id\":42,\"live_name\":\"妇产科公开课\",\"price\":\"19.9\",\"living\":0,\"live_type\":1,"
                        + "\"appointment_count\":12,\"member_limit\":50}]}");

        PublicCourseActivity screen = Host.start(PublicCourseActivity.class, new Intent(app, PublicCourseActivity.class));
        Host.settle(0);

        RecyclerView list = screen.findViewById(R.id.rv_course);
        // Two entries in the data array give two rows. The second row carries price "19.9",
        // appointment_count 12 and member_limit 50, which the asserts below read back.
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(1) only works if the second row is laid out as a child, and the tall h1000dp
        // screen set by @Config leaves room for it.
        View second = list.getChildAt(1);
        TextView title = second.findViewById(R.id.tv_title);
        assertEquals("妇产科公开课", title.getText().toString());
        assertEquals("￥19.9", ((TextView) second.findViewById(R.id.price)).getText().toString());
        // The count text joins appointment_count 12 and member_limit 50 into one string.
        assertEquals("12人已报名/限购50人", ((TextView) second.findViewById(R.id.tv_order_num)).getText().toString());

        Host.tap(title);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CourseDetailActivityNew.class.getName(), opened.getComponent().getClassName());
        // course_id is the row's live_id 42 and course_type is its live_type 1. getIntExtra
        // returns the default 0 when an extra is missing, so a missing extra fails these asserts.
        assertEquals(42, opened.getIntExtra("course_id", 0));
        assertEquals(1, opened.getIntExtra("course_type", 0));
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainOnTheNextPull() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The page replies below are keyed on tid=12, so tid must be saved before the screen
        // starts.
        SPUtil.saveString(app, "tid", "12");
        StandIn.respond("v52.learn-portal.example", "/Course/Course/moreLiveList", "tid=12,p=0",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"live_id\":41,\"live_name\":\"儿科学公开课\",\"price\":\"0\",\"living\":0,\"live_type\":1}]}");
        // Page p=1 answers with HTML instead of JSON, so the first pull-up gets no rows.
        StandIn.respond("v52.learn-portal.example", "/Course/Course/moreLiveList", "tid=12,p=1", "<html>502 Bad Gateway</html>");
        PublicCourseActivity screen = Host.start(PublicCourseActivity.class, new Intent(app, PublicCourseActivity.class));
        Host.settle(0);
        RecyclerView list = screen.findViewById(R.id.rv_course);
        // Only page 0 loaded, which gives one row.
        assertEquals(1, list.getAdapter().getItemCount());

        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        // The failed pull asked for p=1.
        assertEquals("1", Host.lastRequest("/Course/Course/moreLiveList").getJSONObject("fields").getString("p"));

        // The test relies on this newer p=1 reply being used for the next pull.
        StandIn.respond("v52.learn-portal.example", "/Course/Course/moreLiveList", "tid=12,p=1",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"live_id\":42,\"live_name\":\"妇产科公开课\",\"price\":\"0\",\"living\":0,\"live_type\":1}]}");
        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        // The retry asks for p=1 again rather than moving on to p=2, so the page number did not
        // advance on failure. Its row brings the count to two.
        assertEquals("1", Host.lastRequest("/Course/Course/moreLiveList").getJSONObject("fields").getString("p"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
