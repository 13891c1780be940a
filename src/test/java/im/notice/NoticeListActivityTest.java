/*
 * Robolectric checks of NoticeListActivity's paging against listNotice for group g1. answer queues
 * a one-notice page built by notice, and open starts the screen through an ActivityController so a
 * test can later drive it through stop and restart.
 */
package im.notice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    private static final String PATH = "/api/v1/group/listNotice";

    /**
     * Each reply wraps the array in a code 200 body and answers requests until it is replaced, so
     * every page is set before the request it should serve.
     */
    private static void answer(String body) throws Exception {
        StandIn.respond("imapi.learn-portal.example", PATH, "_", "{\"code\":200,\"message\":\"\",\"data\":" + body + "}");
    }

    private static String notice(int id, String text) {
        return "[{\"notice_id\":" + id + ",\"group_id\":\"g1\",\"notice_detail\":\"" + text + "\",\"create_time\":\"2024-05-01\"}]";
    }

    private static ActivityController<NoticeListActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class).putExtra("groupId", "g1");
        ActivityController<NoticeListActivity> controller = Robolectric.buildActivity(NoticeListActivity.class, intent).setup();
        Host.settle(0);
        return controller;
    }

    /** Back from a notice's detail after loading more, the list starts again from the first page, each notice once. */
    @Test
    public void returningFromDetailAfterLoadMoreShowsEachNoticeOnce() throws Exception {
        // Page one holds notice 1 and the pull-up gets notice 2, which gives 2 rows.
        answer(notice(1, "周一考试安排"));
        ActivityController<NoticeListActivity> controller = open();
        NoticeListActivity screen = controller.get();
        answer(notice(2, "周三停课通知"));
        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        RecyclerView list = screen.findViewById(R.id.rv_notice);
        assertEquals(2, list.getAdapter().getItemCount());

        // With the reply set back to notice 1, tapping the row opens its detail, and the
        // controller walks the screen through stop and restart back to resumed. One row rather
        // than 3 means the list was cleared and reloaded from the first page.
        answer(notice(1, "周一考试安排"));
        Host.tap(Host.find(list, "周一考试安排"));
        controller.pause().stop().restart().start().resume();
        Host.settle(0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** A load-more the server refuses is asked again for the same page, so no page is skipped. */
    @Test
    public void refusedLoadMoreAsksForTheSamePageAgain() throws Exception {
        answer(notice(1, "周一考试安排"));
        NoticeListActivity screen = open().get();
        // A code 500 reply refuses both pull-ups; the second pull-up must still ask for page 1.
        StandIn.respond("imapi.learn-portal.example", PATH, "_", "{\"code\":500,\"message\":\"稍后重试\",\"data\":[]}");
        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        JSONObject sent = new JSONObject(AESCBCUtil.decrypt(Host.lastRequest(PATH).getJSONObject("fields").getString("data")));
        assertEquals(1, sent.getInt("page"));
    }
}
