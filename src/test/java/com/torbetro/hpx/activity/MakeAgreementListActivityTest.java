/*
 * Opens the list of bought courses while logged in as user 501 and checks what each row shows,
 * where a chosen course leads and where the agreement link goes. logIn saves the same user JSON to
 * preferences (setUserDataAll) and to the in-memory User, and also sets isLogin. The screen reads
 * the id card and mobile from there when it builds the agreement URL.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.BuyedCourseBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandIn;

/** The bought courses listed with their agreement state; a course chosen goes on to the restudy application; the agreement page opened with the user's details. */
@RunWith(RobolectricTestRunner.class)
public class MakeAgreementListActivityTest {

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        // id_card and mobile here reappear as the idcard and phone parameters asserted at the end.
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\",\"true_name\":\"张三\",\"id_card\":\"110101199001011234\",\"mobile\":\"13800138000\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void courseChosenGoesOnToTheApplication() throws Exception {
        // Matched on u_id=501, the id set up in logIn; the second course carries no time_start or
        // time_end.
        StandIn.respond("api.example", "/User/Agreement/myCourse", "u_id=501",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"id\":\"61\",\"title\":\"内科精讲\",\"status\":\"0\",\"time_start\":\"1700000000\","
                        + "\"time_end\":\"1710000000\"},{\"id\":\"62\",\"title\":\"外科精讲\",\"status\":\"1\"}]}");
        MakeAgreementListActivity activity = Host.start(MakeAgreementListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeAgreementListActivity.class));
        Host.settle(0);
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        assertEquals(2, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        // Status "0" shows that restudy can be applied for.
        assertEquals("该课程可以申请重读", ((TextView) first.itemView.findViewById(R.id.tvState)).getText().toString());
        // Status "1" shows the restudy as under review.
        assertEquals("重读审核中...", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvState))
                .getText().toString());

        // The course is selected by its imgSelect before btnSign, and btnSign then carries that
        // course forward.
        Host.tap(first.itemView.findViewById(R.id.imgSelect));
        Host.tap(activity.findViewById(R.id.btnSign));
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ApplyReStudyActivity.class.getName(), next.intent.getComponent().getClassName());
        // The chosen row's course goes to ApplyReStudyActivity as the Serializable "bean", started
        // for a result.
        assertEquals("61", ((BuyedCourseBean) next.intent.getSerializableExtra("bean")).id);

        Host.tap(activity.findViewById(R.id.tvAgreement));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActionURLActivity.class.getName(), page.getComponent().getClassName());
        // The agreement page URL holds the id card and mobile from logIn, in that order and joined
        // by &.
        assertTrue(page.getStringExtra("url").contains("idcard=110101199001011234&phone=13800138000"));
    }
}
