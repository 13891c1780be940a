/*
 * Walks a paid course from its course screen to a placed order and a cancelled payment, and checks
 * that a trial lesson without a video says so. The first test logs a user in and starts the course
 * with sid, title and price extras. It taps 立即购买 to reach the order screen, picks the Alipay
 * option and submits. It then inspects the BuyCourse request, the toast and the order screen's
 * state. The second test answers the course catalogue request, moves the pager to its second page
 * and taps a trial lesson whose catalog entry has no video field.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import standin.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Buying a paid course: the course screen opens the order, the order is placed, Alipay answers cancelled. */
@RunWith(RobolectricTestRunner.class)
public class PayClassCCActivityTest {

    @Test
    public void buyOpensTheOrderAndACancelledPaymentLeavesItUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SPUtil.saveBoolean(app, "isLogin", true);
        // u_id 77 is the value the BuyCourse request is expected to carry.
        User.setUser(JSON.parseObject("{\"u_id\":\"77\"}", User.class));
        StandIn.respond("api.mall-server.example", "/Order/Index/BuyCourse", "pay_type=alipay",
                "{\"code\":200,\"message\":\"\",\"data\":\"app_id=1&biz_content=k9\"}");

        Intent intent = new Intent(app, PayClassCCActivity.class);
        intent.putExtra("sid", "k9");
        intent.putExtra("title", "内科学精讲");
        // The price extra "99" appears as ¥99 on the order screen and is sent as money "9900", one
        // hundred times the price.
        intent.putExtra("price", "99");
        PayClassCCActivity course = Host.start(PayClassCCActivity.class, intent);
        Host.tap(Host.find(course.getWindow().getDecorView(), "立即购买"));

        Activity order = Host.next();
        assertTrue(order instanceof Best_SellerCustom_DetailsActivity);
        // The course's sid is handed on to the order screen as d_id.
        assertEquals("k9", order.getIntent().getStringExtra("d_id"));
        assertEquals("¥99", ((android.widget.TextView) order.findViewById(R.id.tvNeedPay)).getText().toString());

        Host.tap(order.findViewById(R.id.imgAlipay));
        Host.tap(order.findViewById(R.id.tvSubmitPay));
        Host.settle(0);

        JSONObject sent = Host.lastRequest("/Order/Index/BuyCourse").getJSONObject("fields");
        assertEquals("k9", sent.getString("k_id"));
        assertEquals("9900", sent.getString("money"));
        assertEquals("77", sent.getString("u_id"));
        // A cancelled payment shows 操作已经取消。, leaves the order screen open and sets no result code
        // of 200.
        assertEquals("操作已经取消。", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertNotEquals(200, shadowOf(order).getResultCode());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void aTrialLessonWithoutAVideoSaysSo() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StandIn.respond("api.example", "/Course/Custom/getCourse", "custom_id=k9", "{\"code\":200,\"message\":\"\",\"data\":["
                + "{\"a_name\":\"第一章\",\"data\":[{\"id\":\"5\",\"a_name\":\"绪论\",\"catalog\":["
                + "{\"id\":\"51\",\"position\":\"1\",\"title\":\"心脏\",\"is_try_see\":\"1\"}]}]}]}");

        PayClassCCActivity course = Host.start(PayClassCCActivity.class, new Intent(app, PayClassCCActivity.class).putExtra("sid", "k9"));
        ((ViewPager) course.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Host.settle(0);
        // The row label joins position 1, the [试看] mark for is_try_see "1" and the title; because
        // the entry carries no video, the expected toast is 暂无试看内容.
        Host.tap(Host.find(course.getWindow().getDecorView(), "1 [试看] 心脏"));

        assertEquals("暂无试看内容", ShadowToast.getTextOfLatestToast());
    }

}
