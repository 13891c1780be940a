/*
 * Checks that tapping an option row in the Q&A search results opens the answer screen. A search
 * for 感冒 returns one question with two options, and tapping the first option must start
 * AnsweringActivity. The reply is registered before the screen starts, and Host.settle(0) runs
 * after the search tap so the results are in place.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.AnsweringActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Q&A search: a found question opens on its own answer page, also when its options are tapped. */
@RunWith(RobolectricTestRunner.class)
public class AnsweringQuestionSearchActivityTest {

    @Test
    public void tappingAResultsOptionsOpensTheAnswer() throws Exception {
        // The reply is keyed on title=感冒, the text typed into the search box.
        StandIn.respond("api.example", "/newyixue/Explain/searchQuestion", "title=感冒",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"qtitle\":\"感冒首选哪种处理\",\"options\":[\"多喝水\",\"输液\"]}]}");
        AnsweringQuestionSearchActivity activity = Host.start(AnsweringQuestionSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnsweringQuestionSearchActivity.class));
        ((EditText) activity.findViewById(R.id.search_key)).setText("感冒");
        Host.tap(activity.findViewById(R.id.search_btn));
        Host.settle(0);

        // Options are shown with a letter prefix, so the first option 多喝水 appears as A.多喝水.
        Host.tap(Host.find(activity.getWindow().getDecorView(), "A.多喝水"));
        // The started activity is read from the application's shadow rather than the search
        // activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AnsweringActivity.class.getName(), next.getComponent().getClassName());
    }
}
