/*
 * Runs the course order screen with the extras orderIntent builds, after logIn marks the user as
 * logged in. Paying goes the WeChat way: a pay method is tapped, BuyCourse is sent and
 * WXPayEntryActivity opens, and the return to the order is played by pausing and resuming its
 * controller. Request counts taken before a step and compared after it show which requests that
 * step made.
 */
package com.torbetro.hpx.activity.homeProfessional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.util.SPUtil;
import com.torbetro.hpx.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** The order screen: WeChat answers cancelled and the order stays unpaid; no order is placed without login or a pay method. */
@RunWith(RobolectricTestRunner.class)
public class Best_SellerCustom_DetailsActivityTest {

    @Test
    public void cancelledWeChatPaymentLeavesTheOrderUnpaid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        logIn(app);
        // Registers a package under WeChat's package name with the shadow package manager, so the
        // app sees WeChat as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The wxpay block holds the fields a WeChat pay request is built from; only the reply's
        // arrival matters for this test.
        StandIn.respond("api.mall-server.example", "/Order/Index/BuyCourse", "pay_type=wx",
                "{\"code\":200,\"message\":\"\",\"data\":{\"order_sn\":\"o55\",\"wxpay\":{\"appid\":\"wx1\","
                        + "\"prepayid\":\"p55\",\"noncestr\":\"n\",\"sign\":\"s\",\"timestamp\":\"1\",\"partnerid\":\"m\",\"package\":\"Sign=WXPay\"}}}");
        // Built with a controller rather than Host.start so the screen can later be paused and
        // resumed, as on coming back from WeChat.
        ActivityController<Best_SellerCustom_DetailsActivity> controller =
                Robolectric.buildActivity(Best_SellerCustom_DetailsActivity.class, orderIntent(app)).setup();
        Best_SellerCustom_DetailsActivity order = controller.get();

        Host.tap(order.findViewById(R.id.imgWeixin));
        Host.tap(order.findViewById(R.id.tvSubmitPay));
        Host.settle(0);
        // Counted after the order request has settled, so the slice checked at the end holds only
        // requests made on and after the return.
        int before = StandIn.requests().size();
        Activity wx = Host.next();
        assertTrue(wx instanceof WXPayEntryActivity);
        // The pay entry activity has already finished itself by this point.
        assertTrue(wx.isFinishing());
        // Pausing and resuming the order screen plays the return from WeChat; with the payment
        // cancelled it shows 支付取消 and must not ask verifPayStatus.
        controller.pause().resume();
        Host.settle(0);

        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertNotEquals(200, shadowOf(order).getResultCode());
        for (JSONObject request : StandIn.requests().subList(before, StandIn.requests().size())) {
            assertNotEquals("/order/Index/verifPayStatus", request.getString("path"));
        }
    }

    @Test
    public void theOrderCarriesThePriceInFen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        logIn(app);
        Best_SellerCustom_DetailsActivity order = Host.start(Best_SellerCustom_DetailsActivity.class,
                orderIntent(app).putExtra("d_price", "19.9"));
        Host.tap(order.findViewById(R.id.imgWeixin));
        Host.tap(order.findViewById(R.id.tvSubmitPay));
        Host.settle(0);

        // 19.9 yuan times 100 is 1990 fen; a plain double product is 1989.9999999999998, so 1990
        // holds only if the amount is rounded or computed exactly, not truncated.
        assertEquals("1990", Host.lastRequest("/Order/Index/BuyCourse").getJSONObject("fields").getString("money"));
    }

    @Test
    public void noOrderWithoutLoginOrPayMethod() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With isLogin false the first tap goes to LoginActivity instead of ordering.
        SPUtil.saveBoolean(app, "isLogin", false);
        Best_SellerCustom_DetailsActivity order = Host.start(Best_SellerCustom_DetailsActivity.class, orderIntent(app));
        // Counted before both taps, so the equality at the end rules out a request from either.
        int before = StandIn.requests().size();
        Host.tap(order.findViewById(R.id.tvSubmitPay));
        assertEquals(LoginActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        logIn(app);
        // Logged in now but with no pay method tapped, the submit must send nothing and leave the
        // screen open.
        Host.tap(order.findViewById(R.id.tvSubmitPay));
        Host.settle(0);
        assertEquals(before, StandIn.requests().size());
        assertFalse(order.isFinishing());
    }

    /**
     * Sets both the saved isLogin flag and the current User with u_id 77, so the screen is given
     * both.
     */
    private static void logIn(Context app) {
        SPUtil.saveBoolean(app, "isLogin", true);
        User.setUser(JSON.parseObject("{\"u_id\":\"77\"}", User.class));
    }

    /** The extras PayClassCCActivity puts when the user buys a course. */
    private static Intent orderIntent(Context app) {
        Intent intent = new Intent(app, Best_SellerCustom_DetailsActivity.class);
        intent.putExtra("activity_title", "支付");
        intent.putExtra("pay_url", "http://v5api.example/IOrder/charge");
        intent.putExtra("d_id", "k9");
        intent.putExtra("d_title", "内科学精讲");
        // The default price; a later putExtra of d_price on the returned intent replaces it, as
        // the fen test does.
        intent.putExtra("d_price", "99");
        intent.putExtra("need_address", 0);
        intent.putExtra("more_params", "");
        intent.putExtra("professional", "");
        intent.putExtra("tag", 1);
        return intent;
    }
}
