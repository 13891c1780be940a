/*
 * Logs in user 501, opens AddressAddActivity with count 0, fills the form and taps save. A valid
 * form is expected to send addAddress with the user's uid, the joined area and udefault 1, then
 * finish with RESULT_OK. A name in Latin letters and then a malformed phone are each expected to
 * be refused before any request is sent. open asserts that the default toggle starts checked, and
 * fill sets the region through onChoose.
 */
package com.torbetro.hpx.tab5_my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** A delivery address added as AddressManageActivity opens the screen; the input checks the request rests on. */
@RunWith(RobolectricTestRunner.class)
public class AddressAddActivityTest {

    @Before
    public void logIn() {
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void firstAddressIsSentAsTheDefault() throws Exception {
        // The answer is registered for addAddress requests that carry this uname, which is the
        // name fill types in.
        StandIn.respond("api.example", "/User/User/addAddress", "uname=李四", "{\"code\":200,\"message\":\"\",\"data\":\"\"}");
        AddressAddActivity activity = open();
        fill(activity, "李四", "13800138000");
        Host.tap(activity.findViewById(R.id.rtv_save));
        Host.settle(0);
        JSONObject sent = Host.lastRequest("/User/User/addAddress").getJSONObject("fields");
        assertEquals("501", sent.getString("uid"));
        assertEquals("13800138000", sent.getString("uphone"));
        // uarea is the three onChoose parts joined with no separator: province, city and district.
        assertEquals("北京市北京市东城区", sent.getString("uarea"));
        assertEquals("长安街1号", sent.getString("uaddress"));
        // With count 0 the default toggle starts checked, so the first address is sent with
        // udefault "1".
        assertEquals("1", sent.getString("udefault"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void badNameOrPhoneIsRefusedBeforeSending() throws Exception {
        // Requests are not cleared in this class, so the check compares the count against this
        // baseline instead of expecting zero.
        int before = StandIn.requests().size();
        AddressAddActivity activity = open();
        // Name in Latin letters with a valid phone: expected to be refused without a request.
        fill(activity, "Li Si", "13800138000");
        Host.tap(activity.findViewById(R.id.rtv_save));
        // Advances 3000 ms between the two attempts before the second one is made.
        Host.settle(3000);
        fill(activity, "李四", "12345");
        Host.tap(activity.findViewById(R.id.rtv_save));
        // Read right after the second tap and before settling, so the latest toast is the
        // phone-format refusal.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        Host.settle(0);
        assertEquals(before, StandIn.requests().size());
        // A refused form must leave the screen open.
        assertFalse(activity.isFinishing());
    }

    private static AddressAddActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressAddActivity.class);
        // count 0 tells the screen there are no existing addresses, which is why the toggle is
        // expected to start checked.
        intent.putExtra("count", 0);
        AddressAddActivity activity = Host.start(AddressAddActivity.class, intent);
        assertTrue(((ToggleButton) activity.findViewById(R.id.tb_set_default)).isChecked());
        return activity;
    }

    private static void fill(AddressAddActivity activity, String name, String phone) {
        ((TextView) activity.findViewById(R.id.et_consignee_name)).setText(name);
        ((TextView) activity.findViewById(R.id.et_consignee_phone)).setText(phone);
        // Calls the region callback directly instead of going through a picker.
        activity.onChoose("北京市", "北京市", "东城区");
        ((TextView) activity.findViewById(R.id.et_consignee_address_detail)).setText("长安街1号");
    }

}
