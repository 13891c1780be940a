/*
 * Two tests cover the Find tab's column list. Before each test, a profession with tid 12 and cid 7
 * is stored both in CacheManager and in preferences. One test answers the column request with
 * three columns and checks the tabs, the hidden empty panel, and the tid and cid sent. The other
 * answers with code 500 and checks the empty panel, its error text and its retry button. A helper
 * opens MainActivity on tab 3 and finds the FindFragment among that tab's child fragments.
 */
package com.torbetro.hpx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import standin.StandIn;

/** The Find tab: its columns come from the server for the chosen profession; a server error shows the retry panel. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Before
    public void chooseProfession() {
        SubjectBean.ProfessionBean profession = new SubjectBean.ProfessionBean();
        profession.tid = "12";
        profession.cid = "7";
        Context app = RuntimeEnvironment.getApplication();
        // The same tid and cid are written to the cache under TAB_HOMEPAGE and to preferences. The
        // request fields checked later match both.
        CacheManager.getInstance(app).saveProfession(profession, "TAB_HOMEPAGE");
        SPUtil.saveString(app, "tid", "12");
        SPUtil.saveString(app, "cid", "7");
    }

    @Test
    public void findTabShowsTheColumnsOfTheChosenProfession() throws Exception {
        // The column array sits under the key "coloum" in this answer. The three entries give
        // three tabs, in array order.
        StandIn.respond("api.example", "/find/Column/columnType", "cid=7",
                "{\"code\":200,\"message\":\"\",\"data\":{\"is_follow\":0,\"coloum\":[{\"id\":\"1\",\"column_name\":\"推荐\"},"
                        + "{\"id\":\"2\",\"column_name\":\"考试动态\"},{\"id\":\"3\",\"column_name\":\"备考指导\"}]}}");

        View find = openFindTab();

        SlidingTabLayout tabs = find.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // getTitleView(1) is the second tab, matching the second column in the answer.
        assertEquals("考试动态", tabs.getTitleView(1).getText().toString());
        assertEquals(View.GONE, find.findViewById(R.id.llEmpty).getVisibility());
        JSONObject sent = Host.lastRequest("/find/Column/columnType").getJSONObject("fields");
        assertEquals("12", sent.getString("tid"));
        assertEquals("7", sent.getString("cid"));
    }

    @Test
    public void serverErrorShowsTheRetryPanel() throws Exception {
        // The server message is not what gets shown. The empty panel shows the app's own
        // service_request_exception string instead.
        StandIn.respond("api.example", "/find/Column/columnType", "cid=7", "{\"code\":500,\"message\":\"服务繁忙\"}");

        View find = openFindTab();

        assertEquals(View.VISIBLE, find.findViewById(R.id.llEmpty).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_request_exception),
                ((TextView) find.findViewById(R.id.tvEmpty)).getText().toString());
        assertEquals(View.VISIBLE, find.findViewById(R.id.tvEmptyBtn).getVisibility());
    }

    private static View openFindTab() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class);
        // The tab position is passed as the string "3", and the tab's fragment is then looked up
        // by the tag main_tab_3.
        intent.putExtra("pos", "3");
        MainActivity main = Host.start(MainActivity.class, intent);
        Host.settle(0);
        Fragment myFind = main.getSupportFragmentManager().findFragmentByTag("main_tab_3");
        assertNotNull(myFind);
        // FindFragment is nested inside the tab fragment, so the search walks that fragment's
        // child manager and fails the test if none is a FindFragment.
        for (Fragment child : myFind.getChildFragmentManager().getFragments()) {
            if (child instanceof FindFragment) {
                return child.getView();
            }
        }
        throw new AssertionError("no FindFragment in the Find tab");
    }

}
