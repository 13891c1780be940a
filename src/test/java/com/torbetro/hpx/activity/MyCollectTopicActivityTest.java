/*
 * Logs in, answers the getCollect request with one collected paper, taps its title and checks the
 * screen opened for it. The answer uses a result field of "0" in place of the code field used by
 * the other endpoints.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** My favourites lists the collected papers; a tapped paper opens with its own time limit. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTopicActivityTest {

    @Test
    public void aCollectedPaperOpensWithItsTimeLimit() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // p_time "90" is the paper's time limit, passed on unchanged as a string extra.
        StandIn.respond("v52.app.example", "/index.php", "a=getCollect", "{\"result\":\"0\",\"data\":[{\"p_title\":\"内科学模拟卷\","
                + "\"e_count\":\"100\",\"examid\":\"3\",\"paperid\":\"77\",\"uid\":\"u7\",\"p_time\":\"90\"}]}");
        MyCollectTopicActivity screen = Host.start(MyCollectTopicActivity.class, new Intent());
        Host.settle(0);

        Host.tap(Host.find(screen.getWindow().getDecorView(), "内科学模拟卷"));
        // Work is let settle with 500 rather than 0 after the tap, before the started activity is
        // read.
        Host.settle(500);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), opened.getComponent().getClassName());
        // paperid is taken from the tapped row.
        assertEquals("77", opened.getStringExtra("paperid"));
        assertEquals("90", opened.getStringExtra("p_time"));
    }
}
