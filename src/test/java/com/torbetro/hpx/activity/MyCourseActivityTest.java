/*
 * Walks a bought course's tree by tapping the texts chapter, section and lesson. It then confirms
 * the mobile-data prompt and checks the player intent. The course answer nests chapter, section
 * and lesson, and the lesson's video id, history id, name and recorded position become extras. A
 * second course request with video_types=2 gets an empty list, and history_sign_count is answered
 * too.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** A bought course's tree opened by touches: chapter, section, then a lesson's name plays the lesson from where it was left. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    @Test
    @Config(qualifiers = "h1000dp")
    public void aLessonTappedInTheCourseTreePlays() throws Exception {
        // The lesson's video_recoed of 120 out of a video_total of 600 is the place playback
        // resumes from.
        StandIn.respond("api.course-app.example", "/Course/Custom/getMyCourseCrm", "custom_id=77",
                "{\"code\":200,\"message\":\"\",\"data\":{\"data\":[{\"catalog\":[{\"video_history_info\":{\"name\":\"第一章 心血管\","
                        + "\"second_dir\":[{\"name\":\"第一节 心脏\",\"history\":[{\"video_history_name\":\"心脏解剖\","
                        + "\"video_history_id\":\"h5\",\"cc_videoid\":\"v5\",\"route_video\":\"0\",\"video_total\":600,"
                        + "\"video_recoed\":120}]}]}}]}]}}");
        // The third argument here names two fields, custom_id and video_types; this answer is
        // empty.
        StandIn.respond("api.course-app.example", "/Course/Custom/getMyCourseCrm", "custom_id=77,video_types=2",
                "{\"code\":200,\"message\":\"\",\"data\":{\"data\":[]}}");
        StandIn.respond("api.example", "/Course/Course/history_sign_count", "formal_course_id=77",
                "{\"code\":200,\"message\":\"\",\"data\":{\"is_need\":1,\"count\":3}}");
        // the extras FreeClassFragment puts for a course of the old kind
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCourseActivity.class)
                .putExtra("sid", "77").putExtra("title", "内科学精讲").putExtra("is_old", true);
        // The intent's extras are made in the lines just above and match the keys the other course
        // screens use.
        MyCourseActivity course = Host.start(MyCourseActivity.class, intent);
        Host.settle(0);

        // Each tap is followed by settle, so the next level's text is on screen before the next
        // search.
        Host.tap(Host.find(course.getWindow().getDecorView(), "第一章 心血管"));
        Host.settle(0);
        Host.tap(Host.find(course.getWindow().getDecorView(), "第一节 心脏"));
        Host.settle(0);
        Host.tap(Host.find(course.getWindow().getDecorView(), "心脏解剖"));
        Host.settle(0);
        // on mobile data the player waits for the user's go-ahead
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        Host.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        // The player is started for a result.
        Intent play = shadowOf(course).getNextStartedActivityForResult().intent;
        assertEquals(SpeedIjkMediaPlayActivity.class.getName(), play.getComponent().getClassName());
        // videoId comes from cc_videoid and chid from video_history_id.
        assertEquals("v5", play.getStringExtra("videoId"));
        assertEquals("h5", play.getStringExtra("chid"));
        assertEquals("心脏解剖", play.getStringExtra("videoName"));
        // videoPlay is a long extra, read with a default of 0, and carries video_recoed 120.
        assertEquals(120L, play.getLongExtra("videoPlay", 0));
    }

    /** The shown text view with this text (the course pager keeps its other page off screen). */
}
