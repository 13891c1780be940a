/*
 * A Robolectric check of paging in MemberManageActivity's type-1 screen for group g1. The test
 * queues a getGroupMemberList reply of 30 members, pulls up refreshLayout, and decrypts the
 * recorded request to read the lastId it carries.
 */
package im.member;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.IUtils.AESCBCUtil;
import com.torbetro.hpx.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {

    /** Unmuting lists only the muted; loading more goes on after the last member fetched, not the last listed. */
    @Test
    public void unmuteLoadMoreContinuesAfterLastFetchedMember() throws Exception {
        StringBuilder rows = new StringBuilder();
        // The ids run from 1 to 30, with userid 100 plus the id, and is_banned is 1 only for id 1.
        // The screen therefore lists one member while the last member fetched is id 30; a lastId
        // of 1 would mean paging followed the listed row.
        for (int id = 1; id <= 30; id++) {
            rows.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"userid\":").append(100 + id)
                    .append(",\"user_nick\":\"学员").append(id).append("\",\"is_banned\":").append(id == 1 ? 1 : 0).append('}');
        }
        StandIn.respond("imapi.learn-portal.example", "/api/v1/group/getGroupMemberList", "_",
                "{\"code\":200,\"message\":\"\",\"data\":[" + rows + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberManageActivity.class)
                .putExtra("type", 1).putExtra("groupId", "g1");
        MemberManageActivity screen = Host.start(MemberManageActivity.class, intent);

        Host.pullUp(screen.findViewById(R.id.refreshLayout));
        Host.settle(0);
        JSONObject sent = new JSONObject(AESCBCUtil.decrypt(Host.lastRequest("/api/v1/group/getGroupMemberList")
                .getJSONObject("fields").getString("data")));
        assertEquals(30, sent.getInt("lastId"));
    }
}
