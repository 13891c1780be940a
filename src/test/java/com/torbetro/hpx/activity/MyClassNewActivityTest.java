/*
 * Logs in through PersonalMyDataActivityTest.logIn and gives one course in each of the two
 * course-list answers. It then checks the tab titles, the paid list, the extras for opening a
 * course, and the timetable button. The paid list is picked out of the screen's fragments by mType
 * 2, the same value as the type=2 field of the learnList answer.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.fragment.FreeClassFragment;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIn;

/** My courses lists a student's paid courses first, opens one with its extras, and opens the timetable. */
@RunWith(RobolectricTestRunner.class)
public class MyClassNewActivityTest {

    /**
     * The tall-screen qualifier gives the list room to lay out its rows;
     * findViewHolderForAdapterPosition returns only rows that are laid out.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void studentSeesPaidCoursesFirstAndOpensTheTimetable() throws Exception {
        PersonalMyDataActivityTest.logIn();
        StandIn.respond("api.service.example", "/Course/Course/learnList", "type=2", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"id\":\"41\",\"title\":\"临床执业VIP班\",\"study_info\":\"已学3/20\",\"img\":\"https://img.example/c41.png\"}]}");
        StandIn.respond("api.service.example", "/Course/Custom/getMyCourseList", "_", "{\"code\":200,\"message\":\"\",\"data\":"
                + "[{\"id\":\"9\",\"title\":\"内科学精讲\",\"study_info\":\"已学1/8\",\"img\":\"https://img.example/c9.png\"}]}");
        MyClassNewActivity activity = Host.start(MyClassNewActivity.class, new Intent());
        Host.settle(0);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("付费课程", tabs.getTabAt(0).getText().toString());
        assertEquals("免费课程", tabs.getTabAt(1).getText().toString());

        FreeClassFragment paid = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Each tab has its own FreeClassFragment, so the paid one is told apart by mType 2.
            if (f instanceof FreeClassFragment && ((FreeClassFragment) f).mType == 2) {
                paid = (FreeClassFragment) f;
            }
        }
        RecyclerView list = paid.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Two rows, while each answer holds one course; the learnList course sits at position 0.
        assertEquals(2, list.getAdapter().getItemCount());
        // the teachers row inside the card has its own tv_Title, so the course title is found by its text
        Host.tap(Host.find(list.findViewHolderForAdapterPosition(0).itemView, "临床执业VIP班"));
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCourseStudyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("41", course.getStringExtra("sid"));
        assertEquals("临床执业VIP班", course.getStringExtra("title"));
        // is_old is read with a default of true, so this fails unless the extra is set to false.
        assertFalse(course.getBooleanExtra("is_old", true));

        // The button with id tv_error_correction opens the timetable.
        Host.tap(activity.findViewById(R.id.tv_error_correction));
        assertEquals(MyCurriculumScheduleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

}
