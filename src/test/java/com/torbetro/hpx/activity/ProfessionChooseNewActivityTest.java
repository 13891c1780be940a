/*
 * Follows the home page's identity-then-profession choice and checks the three results of picking
 * a profession: the cached last profession, a local broadcast and an upload request. A receiver
 * registered before any screen starts captures the title array from the
 * CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE broadcast. The identity screen, started with tag
 * TAB_HOMEPAGE, opens the profession list when 护士 is tapped. Tapping 主管护师 there stores, reports
 * and uploads the choice, then closes the chooser.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Choosing identity and profession: the nurse identity opens the profession list, and a tap stores, reports and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionChooseNewActivityTest {

    @Test
    public void choosingAProfessionStoresItAndReportsBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveBoolean(app, "isLogin", true);
        User.setUser(JSON.parseObject("{\"u_id\":\"5\",\"u_unique\":\"uq5\"}", User.class));
        StandIn.respond("v52.example", "/User/User/upProfession", "classid=22", "{\"code\":200,\"message\":\"\"}");
        // A one-element array holds the broadcast result so the anonymous receiver can write to
        // it; it stays null if no broadcast arrives.
        final String[][] reported = new String[1][];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reported[0] = intent.getStringArrayExtra("title");
            }
        }, new IntentFilter(ProfessionChooseNewActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));

        IdentityChooseActivity identity = Host.start(IdentityChooseActivity.class,
                new Intent().putExtra("tag", "TAB_HOMEPAGE"));
        Host.tap(Host.find(identity.findViewById(R.id.rl_nurse), "护士"));
        Activity chooser = Host.next();
        assertTrue(chooser instanceof ProfessionChooseNewActivity);

        Host.tap(Host.find(chooser.findViewById(R.id.recyclerView_profeesion), "主管护师"));
        Host.settle(600);

        SubjectBean.ProfessionBean saved = CacheManager.getInstance(app).getLastProfession("TAB_HOMEPAGE");
        // The chosen profession is cid 22 under tid 2; the broadcast carries them in the order
        // tid, then cid.
        assertEquals("22", saved.cid);
        assertEquals("2", saved.tid);
        assertArrayEquals(new String[]{"2", "22"}, reported[0]);
        JSONObject sent = Host.lastRequest("/User/User/upProfession").getJSONObject("fields");
        // The upload sends the type id 2 and the u_unique uq5 set on the user above.
        assertEquals("2", sent.getString("typeid"));
        assertEquals("uq5", sent.getString("u_unique"));
        assertTrue(chooser.isFinishing());
    }

}
