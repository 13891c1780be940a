package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My courses puts a student's paid courses first and opens the timetable. */
@RunWith(RobolectricTestRunner.class)
public class MyClassNewActivityTest {

    @Test
    public void studentSeesPaidCoursesFirstAndOpensTheTimetable() throws Exception {
        PersonalMyDataActivityTest.logIn();
        MyClassNewActivity activity = Host.start(MyClassNewActivity.class, new Intent());
        Host.settle(0);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("付费课程", tabs.getTabAt(0).getText().toString());
        assertEquals("免费课程", tabs.getTabAt(1).getText().toString());

        Host.click(activity.findViewById(R.id.tv_error_correction));
        assertEquals(MyCurriculumScheduleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
