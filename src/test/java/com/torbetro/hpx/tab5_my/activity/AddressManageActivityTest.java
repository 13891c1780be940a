/*
 * Logs in user 502 and registers an address-list answer with two entries, a_id 3 and a_id 4, with
 * the default on the first or the second entry. The first test checks the rendered rows and the
 * checked default, then deletes the second entry through the confirm dialog and expects one row
 * left. The second test deletes the first entry while it is not the default, and expects that no
 * setDefaultAddress request is sent.
 */
package com.torbetro.hpx.tab5_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import standin.StandIn;

/** The user's addresses listed with the default checked; one deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"502\",\"user_nicename\":\"王五\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void listedAndOneDeletedAfterConfirming() throws Exception {
        listTwoAddresses(true);
        StandIn.respond("api.example", "/User/User/deleteAddress", "id=4", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        // Started with a null intent, since the list comes only from the logged-in user's uid.
        AddressManageActivity activity = Host.start(AddressManageActivity.class, null);
        Host.settle(0);
        RecyclerView rv = activity.findViewById(R.id.rcv_address);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Position 1 is the a_id 4 entry. Its address text is u_area followed by u_address with no
        // separator.
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("上海市南京路2号", ((TextView) second.findViewById(R.id.tv_consignee_address)).getText().toString());
        // With firstIsDefault true, only position 0 carries u_default 1, so its checkbox must be
        // checked.
        assertTrue(((CheckBox) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_set_default)).isChecked());

        Host.tap(second.findViewById(R.id.tv_del_address));
        // Deleting goes through a confirm dialog, and the tap on its confirm button is what sends
        // the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        Host.tap(Host.find(confirm.getWindow().getDecorView(), "确定"));
        Host.settle(0);
        // The id sent is the second entry's a_id, 4.
        assertEquals("4", Host.lastRequest("/User/User/deleteAddress").getJSONObject("fields").getString("id"));
        // The deleted row is removed from the adapter after the answer, leaving 1 of the 2 rows.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheFirstAddressSetsNoOtherDefault() throws Exception {
        // Cleared first so the loop below only sees requests made by this test.
        StandIn.clearRequests();
        listTwoAddresses(false);
        StandIn.respond("api.example", "/User/User/deleteAddress", "id=3", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        AddressManageActivity activity = Host.start(AddressManageActivity.class, null);
        RecyclerView rv = activity.findViewById(R.id.rcv_address);
        // Deletes position 0, the a_id 3 entry, which is not the default here.
        Host.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_del_address));
        Host.tap(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Waits for the delete request to be recorded and then settles, so any follow-up request
        // would already be recorded before the loop.
        Host.lastRequest("/User/User/deleteAddress");
        Host.settle(0);
        // No recorded request may target setDefaultAddress.
        for (JSONObject request : StandIn.requests()) {
            assertNotEquals("/User/User/setDefaultAddress", request.getString("path"));
        }
    }

    /** Lists 李四 (a_id 3) and 王五 (a_id 4); the default is the first or the second. */
    private static void listTwoAddresses(boolean firstIsDefault) throws Exception {
        // The u_default values are derived from the flag: true gives 1 then 0, false gives 0 then
        // 1, so exactly one entry is ever the default.
        StandIn.respond("api.example", "/User/User/getAddressList", "uid=502",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"a_id\":3,\"u_name\":\"李四\",\"u_phone\":\"13800138000\",\"u_area\":\"北京市\","
                        + "\"u_address\":\"长安街1号\",\"u_default\":" + (firstIsDefault ? 1 : 0) + "},{\"a_id\":4,\"u_name\":\"王五\",\"u_phone\":\"13900139000\","
                        + "\"u_area\":\"上海市\",\"u_address\":\"南京路2号\",\"u_default\":" + (firstIsDefault ? 0 : 1) + "}]}");
    }
}
