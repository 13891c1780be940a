/*
 * These tests cover the book order screen. Before each test, a user with id 501 is stored and
 * marked as logged in. The first test opens ConfirmBuyBookOrder with the extras a details screen
 * would pass. It checks the default address and the total, checks that submitting without a pay
 * method only toasts, then picks imgAlipay and checks the fields of the order request. The second
 * test opens BookDetailsActivity, picks the single specification in the buy dialog, and checks the
 * extras handed to the order screen.
 */
package com.torbetro.hpx.activity.sell_book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

/** The book order screen as BookDetailsActivity opens it: the default address shown, the order sent for the chosen book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ConfirmBuyBookOrderTest {

    @Before
    public void logIn() {
        // The user JSON is saved to storage and also set as the in-memory user, and the login flag
        // is set. Both the screen's login checks and the u_id request field therefore see 501.
        Context context = RuntimeEnvironment.getApplication();
        String json = "{\"u_id\":\"501\",\"user_nicename\":\"张三\"}";
        User.setUserDataAll(context, json);
        User.setUser(JSON.parseObject(json, User.class));
        SPUtil.saveBoolean(context, "isLogin", true);
    }

    @Test
    public void defaultAddressShownAndOrderSent() throws Exception {
        // The address list for uid=501 holds one entry with u_default 1. The screen shows its
        // name, and its area and street joined with no space between them.
        StandIn.respond("api.example", "/User/User/getAddressList", "uid=501",
                "{\"code\":200,\"message\":\"\",\"data\":[{\"a_id\":3,\"u_name\":\"李四\",\"u_phone\":\"13800138000\","
                        + "\"u_area\":\"北京市东城区\",\"u_address\":\"长安街1号\",\"u_default\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmBuyBookOrder.class);
        intent.putExtra("k_id", 21);
        intent.putExtra("specification_id", 5);
        intent.putExtra("num", 1);
        intent.putExtra("specification_name", "内科");
        intent.putExtra("bookTitle", "执业医师教材");
        // The book and postage prices arrive already formatted, but the total "108" has no sign;
        // the screen adds "¥ " itself, as the tvPrice check shows.
        intent.putExtra("bookPrice", "¥ 98");
        intent.putExtra("expressPrice", "¥ 10");
        intent.putExtra("totalPrice", "108");
        ConfirmBuyBookOrder activity = Host.start(ConfirmBuyBookOrder.class, intent);
        Host.settle(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlAddress).getVisibility());
        assertEquals("李四", ((TextView) activity.findViewById(R.id.tvADName)).getText().toString());
        assertEquals("北京市东城区长安街1号", ((TextView) activity.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("¥ 108", ((TextView) activity.findViewById(R.id.tvPrice)).getText().toString());

        Host.tap(activity.findViewById(R.id.tvSubmitPay));
        // With no pay method chosen, the tap only raises this toast.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        Host.tap(activity.findViewById(R.id.imgAlipay));
        Host.tap(activity.findViewById(R.id.tvSubmitPay));
        Host.settle(0);
        // Every sent field reads back as a string, so the int extras 21, 5 and 1 come back as
        // "21", "5" and "1".
        JSONObject sent = Host.lastRequest("/shop/Order/addOrder").getJSONObject("fields");
        assertEquals("21", sent.getString("k_id"));
        assertEquals("5", sent.getString("specification_id"));
        assertEquals("1", sent.getString("num"));
        assertEquals("501", sent.getString("u_id"));
    }

    @Test
    public void aBookWithAWholeNumberPriceIsOrderedFromItsDetails() throws Exception {
        // This answer gives code as the string "200" and whole-number prices, with price 98 and
        // send_price 10. The only specification value has parent_id 5.
        StandIn.respond("v52.learn-portal.example", "/shop/Goods/goodsDetail", "goods_id=21",
                "{\"code\":\"200\",\"message\":\"\",\"data\":{\"goods_detail\":{\"goods_imgs\":\"[\\\"https://img.example/b.png\\\"]\","
                        + "\"name\":\"执业医师教材\",\"price\":\"98\",\"line_price\":\"120\",\"send_price\":\"10\",\"display_sell_num\":\"35\","
                        + "\"countdown\":0,\"goods_desc\":\"\"},\"specification\":{\"name\":\"科目\","
                        + "\"value\":[{\"parent_id\":5,\"specification_name\":\"内科\",\"price\":\"98\"}]}}}");
        // An empty comment list lets the details screen finish loading with no comment rows.
        StandIn.respond("v52.learn-portal.example", "/shop/goods/commentIndex", "goods_id=21",
                "{\"code\":\"200\",\"data\":{\"num\":0,\"tag\":[],\"comment\":[]}}");
        BookDetailsActivity details = Host.start(BookDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDetailsActivity.class).putExtra("goods_id", 21));
        Host.settle(0);

        Host.tap(details.findViewById(R.id.buy));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Dialog buttons are looked up by their visible text in the dialog's decor view. The
        // specification 内科 is picked before 立即购买 is tapped.
        Host.tap(Host.find(picker.getWindow().getDecorView(), "内科"));
        Host.tap(Host.find(picker.getWindow().getDecorView(), "立即购买"));

        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(ConfirmBuyBookOrder.class.getName(), order.getComponent().getClassName());
        // The specification id reaches the order screen from the chosen value's parent_id, 5.
        assertEquals(5, order.getIntExtra("specification_id", 0));
        assertEquals("¥ 98", order.getStringExtra("bookPrice"));
        // The total is a floating-point sum, 98 + 10 = 108.0, so its string keeps the ".0". The
        // first test, by contrast, passes "108" directly.
        assertEquals("108.0", order.getStringExtra("totalPrice"));
    }

}
