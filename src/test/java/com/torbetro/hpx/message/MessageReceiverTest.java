/*
 * Delivers push notifications through JPushInterface.deliverNotification and checks where each one
 * ends up. An opened notification whose extras hold skip_type 0 is expected to start
 * MessageListActivity, and that screen then lists the rows of the push-list answer registered for
 * it. A notification that arrives while MApplication.count is 0 is expected to show up on
 * MyNoticeActivityByCZ. hasText finds that notice by searching the screen's view tree.
 */
package com.torbetro.hpx.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MessageListActivity;
import com.torbetro.hpx.tab5_my.activity.MyNoticeActivityByCZ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import standin.StandIn;

/** An opened push notification reaches the receiver and opens the screen its extras name. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    @Test
    public void openedNotificationOpensTheMessageList() throws Exception {
        Host.start(AppCompatActivity.class, new Intent());
        // Drops the activity queued by starting the host screen, so getNextStartedActivity below
        // returns the activity the notification started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "新消息", "您有一条新消息",
                "{\"skip_type\":0}", true);
        // Gives the receiver 1500 ms to handle the opened notification before the started activity
        // is read.
        Host.settle(1500);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        // Registered after the intent check and before the list screen starts, so the answer is in
        // place when the screen requests the push list. The single entry in data is why the
        // adapter must hold exactly 1 item.
        StandIn.respond("v52.learn-portal.example", "/other/Message/getPushList", "_",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"push_id\":5,\"push_title\":\"开课提醒\",\"push_content\":\"今晚八点直播\"}]}");
        MessageListActivity list = Host.start(MessageListActivity.class, next);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void notificationInTheBackgroundIsKeptAsANotice() throws Exception {
        MApplication.count = 0; // no screen started: the app is in the background
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), "考试提醒", "距离考试还有30天",
                "{\"skip_type\":0}", false);
        Host.settle(0);

        // The stored notice is read back by opening the notice screen, and the check only needs
        // the opening characters of the delivered content.
        MyNoticeActivityByCZ notices = Host.start(MyNoticeActivityByCZ.class, new Intent());
        Host.settle(0);
        assertTrue(hasText(notices.getWindow().getDecorView(), "距离考"));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains text. It
     * returns false for a view that is neither a TextView nor a ViewGroup, for an empty group, and
     * when no descendant matches.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
