/*
 * Follows the home page's profession choice from IdentityChooseActivity, opened with tag
 * TAB_HOMEPAGE, to HomeProfessionalChooseActivity. A local broadcast receiver registered before
 * the flow captures the title array the chooser sends under
 * CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE. CacheManager is then read under the same tag to see
 * which profession was stored.
 */
package com.torbetro.hpx.activity.homeProfessional;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.IdentityChooseActivity;
import com.torbetro.hpx.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a profession: the physician identity opens the grouped list, and a tap stores and reports the profession. */
@RunWith(RobolectricTestRunner.class)
public class HomeProfessionalChooseActivityTest {

    @Test
    public void choosingAProfessionStoresItAndReportsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous receiver hand its result out, since it may only
        // capture effectively final locals.
        final String[][] reported = new String[1][];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getStringArrayExtra("title");
            }
        }, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));

        IdentityChooseActivity identity = Host.start(IdentityChooseActivity.class,
                new Intent().putExtra("tag", "TAB_HOMEPAGE"));
        Host.tap(Host.find(identity.findViewById(R.id.rl_physician), "医师"));
        Activity chooser = Host.next();
        assertTrue(chooser instanceof HomeProfessionalChooseActivity);

        // The profession cell is found by its name in the expandable list; null would mean the
        // list did not show it.
        View cell = Host.find(chooser.findViewById(R.id.expandableListView), "护士执业资格");
        assertNotNull(cell);
        Host.tap(cell);
        // The 1000 ms let the chooser store the choice, broadcast it and finish.
        Host.settle(1000);

        SubjectBean.ProfessionBean saved = CacheManager.getInstance(app).getLastProfession("TAB_HOMEPAGE");
        assertEquals("21", saved.cid);
        assertEquals("护士执业资格", saved.cname);
        // The broadcast title holds two strings, the group name 护士 and the cid 21, not the
        // profession's name.
        assertArrayEquals(new String[]{"护士", "21"}, reported[0]);
        assertTrue(chooser.isFinishing());
    }

}
