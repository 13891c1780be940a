/*
 * Opens a course group from the classroom list, builds the detail screen from the intent that list
 * started, and recreates it. It checks that the title and the one history row are still shown
 * after recreation.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.activity.MyClassRoomNewActivity;
import com.torbetro.hpx.util.crypt.EncryptionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** A course group opened from my courses keeps its title and history when the screen is turned. */
@RunWith(RobolectricTestRunner.class)
public class MyDetailClassActivityTest {

    @Test
    public void aTurnedScreenStillShowsTheGroup() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // This endpoint's answer is given through EncryptionHelper.encodeString rather than as
        // plain JSON.
        StandIn.respond("api.example", "/Course/getMemberCourseHistoryInfo", "_", EncryptionHelper.encodeString(
                "{\"code\":200,\"message\":\"\",\"data\":[{\"id\":\"31\",\"livename\":\"内科学直播班\",\"video_history\":["
                        + "{\"video_history_id\":\"1\",\"video_history_name\":\"第一讲\",\"create_time\":\"1700000000\"}]}]}"));
        MyClassRoomNewActivity groups = Host.start(MyClassRoomNewActivity.class, new Intent());
        Host.settle(0);
        Host.tap(Host.find(groups.getWindow().getDecorView(), "内科学直播班"));
        // Work is let settle with 500 after the tap, before the started activity is read.
        Host.settle(500);
        Intent opened = shadowOf(groups).getNextStartedActivity();
        assertEquals(MyDetailClassActivity.class.getName(), opened.getComponent().getClassName());

        // Built from the started intent with a controller, so the same screen can be recreated
        // below.
        ActivityController<MyDetailClassActivity> detail = Robolectric.buildActivity(MyDetailClassActivity.class, opened).setup();
        assertEquals("内科学直播班", ((TextView) detail.get().findViewById(R.id.tv_top_title)).getText().toString());
        // Recreation is the screen turning; the title must still come from the intent afterwards.
        detail.recreate();
        Host.settle(0);

        assertEquals("内科学直播班", ((TextView) detail.get().findViewById(R.id.tv_top_title)).getText().toString());
        // One row, for the single entry in video_history.
        assertEquals(1, ((ListView) detail.get().findViewById(R.id.listview_myclass)).getAdapter().getCount());
    }
}
