/*
 * Follows an after-class exercise from the list, opened with isClassOver, through
 * AnsweringActivity to the setRecord request that saves it. The answering screen is driven by an
 * ActivityController so the test can pause and resume it, and the fields of the request sent by
 * the last pause are read back with Host.lastRequest.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.activity.question.AnsweringActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** An after-class exercise opened from the list is answered against the clock, and the time spent is saved with it. */
@RunWith(RobolectricTestRunner.class)
public class StudyTestListActivityTest {

    @Test
    public void timeAwayFromTheExerciseIsNotCountedTwice() throws Exception {
        StandIn.respond("api.example", "/newyixue/Exam/getExamList", "ptype=6",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"pid\":8,\"paper_name\":\"课后练习一\",\"is_set\":0}]}");
        StandIn.respond("api.example", "/newyixue/Exam/getExamInfo", "pid=8",
                "{\"code\":200,\"message\":\"\",\"data\":{\"pid\":8,\"use_time\":0,\"paper_name\":\"课后练习一\",\"questions_list\":["
                        + "{\"qid\":1,\"qtype\":1,\"qtype_name\":\"A1型题\",\"class\":1,\"type\":1,\"q_score\":1,\"qtitle\":\"题目一\","
                        + "\"options\":[\"甲\",\"乙\"],\"answer\":[\"1\"],\"user_select\":[],\"analy\":\"解析\"}]}}");
        StandIn.respond("api.example", "/newyixue/Exam/setRecord", "_", "{\"code\":200,\"message\":\"\",\"data\":[]}");
        StudyTestListActivity list = Host.start(StudyTestListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudyTestListActivity.class).putExtra("isClassOver", true));

        // The row is found by the paper_name the list reply gives, so the row text and the reply
        // must agree.
        Host.tap(Host.find(list.getWindow().getDecorView(), "课后练习一"));
        Host.settle(0);
        // The started intent is taken from the application's shadow and used as it is to build the
        // answering screen.
        Intent answering = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnsweringActivity.class.getName(), answering.getComponent().getClassName());
        ActivityController<AnsweringActivity> controller = Robolectric.buildActivity(AnsweringActivity.class, answering).setup();
        // This 5000 ms span and the one after the resume add up to the 10 seconds expected in
        // use_time; the pause and resume between them take no clock time, so the screen may count
        // each span once and nothing more.
        Host.settle(5000);
        // the user leaves the exercise for a moment and comes back
        controller.pause().resume();
        Host.settle(5000);
        // This last pause is what sends setRecord, since the request is read right after it
        // settles.
        controller.pause();
        Host.settle(0);

        assertEquals("10", Host.lastRequest("/newyixue/Exam/setRecord").getJSONObject("fields").getString("use_time"));
    }
}
