package com.torbetro.hpx.activity;

import static org.junit.Assert.assertNotNull;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

/** The self-assessment shows the server's questions one a page, and keeps them when the screen turns. */
@RunWith(RobolectricTestRunner.class)
public class SelfAssessmentActivityTest {

    @Test
    public void turningTheScreenKeepsTheQuestion() throws Exception {
        // One question; the one it names after it gets no answer, which ends the chain.
        StandIn.respond("api.service.example", "/index.php", "a=comment_question_get,parent_question_id=0",
                "{\"result\":0,\"data\":{\"comment_question_id\":\"1\",\"title_question\":\"您的学历是？\",\"content_question\":[\"本科\",\"专科\"]}}");
        ActivityController<SelfAssessmentActivity> assessment = Robolectric.buildActivity(SelfAssessmentActivity.class).setup();
        Host.settle(0);
        assessment.recreate();
        Host.settle(0);

        assertNotNull(Host.find(assessment.get().getWindow().getDecorView(), "1.您的学历是？"));
    }
}
