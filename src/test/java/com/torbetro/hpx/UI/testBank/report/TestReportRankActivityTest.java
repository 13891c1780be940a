/*
 * Checks the daily ranking screen when both report calls return zero counts and no list. The
 * activity holds two fragments, and each fragment's own view must show 暂无数据. Both replies are
 * registered before the activity starts, and Host.settle(0) runs before the fragments are read.
 */
package com.torbetro.hpx.UI.testBank.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.torbetro.hpx.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandIn;

/** The day's rankings before anyone is ranked: both tabs say there is no data yet. */
@RunWith(RobolectricTestRunner.class)
public class TestReportRankActivityTest {

    @Test
    public void rankingsWithNoListYetSayThereIsNoData() throws Exception {
        StandIn.respond("v52.learn-portal.example", "/yixue/report/todayPracticeNum", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{\"user_nicename\":\"小林\",\"practice_num\":\"0\",\"num\":0}}");
        StandIn.respond("v52.learn-portal.example", "/yixue/report/todayPracticeRate", "_",
                "{\"code\":200,\"message\":\"\",\"data\":{\"user_nicename\":\"小林\",\"correct\":\"0\",\"num\":0}}");
        TestReportRankActivity rank = Host.start(TestReportRankActivity.class, new Intent());
        Host.settle(0);

        List<Fragment> tabs = rank.getSupportFragmentManager().getFragments();
        // Exactly two fragments are expected, one per tab. The loop searches each fragment's own
        // view rather than the whole window, so each tab is checked separately.
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            assertNotNull(Host.find(tab.getView(), "暂无数据"));
        }
    }
}
