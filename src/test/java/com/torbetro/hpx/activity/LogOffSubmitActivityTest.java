/*
 * Walks logging off end to end: from the tips screen to the submit screen, a rejected short
 * reason, then an accepted one. The user is marked as logged in both in preferences ("isLogin")
 * and in the in-memory User before the screens open. The writtenOff request is then checked for
 * the reason, the login state, and the screen started next.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** Account: logging off from the tips screen, with a reason that must be written out. */
@RunWith(RobolectricTestRunner.class)
public class LogOffSubmitActivityTest {

    @Test
    public void logOffSendsTheReasonAndForgetsTheUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveBoolean(app, "isLogin", true);
        User.setUser(JSON.parseObject("{\"u_id\":\"44\",\"mobile\":\"13700001111\"}", User.class));
        // Clearing the recorded requests here means the empty check after the short reason counts
        // only what the screens sent.
        StandIn.respond("api.example", "/user/login/writtenOff", "_", "{\"code\":200,\"message\":\"\",\"data\":null}");
        StandIn.clearRequests();

        LogOffTipsActivity tips = Host.start(LogOffTipsActivity.class, new Intent());
        Host.tap(tips.findViewById(R.id.button));
        Activity submit = Host.next();
        assertTrue(submit instanceof LogOffSubmitActivity);

        ((EditText) submit.findViewById(R.id.edit)).setText("不想用了");
        // The reason "不想用了" is rejected: the screen shows a toast and sends nothing.
        Host.tap(submit.findViewById(R.id.button));
        Host.settle(0);
        assertEquals("请认真填写注销原因", ShadowToast.getTextOfLatestToast());
        assertTrue(StandIn.requests().isEmpty());

        String cause = "已经通过考试，不再需要这个帐号了";
        ((EditText) submit.findViewById(R.id.edit)).setText(cause);
        Host.tap(submit.findViewById(R.id.button));
        Host.settle(0);

        // The accepted reason goes out unchanged in the cause field.
        assertEquals(cause, Host.lastRequest("/user/login/writtenOff").getJSONObject("fields").getString("cause"));
        // After the reply, User.hasLogin reads false even though isLogin was saved as true at the
        // start.
        assertFalse(User.hasLogin(app));
        // A successful log-off goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(submit).getNextStartedActivity().getComponent().getClassName());
    }
}
