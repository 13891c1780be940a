/*
 * Checks that tapping an unpaid order in OrderActivityNewByCZ starts
 * Best_SellerCustom_DetailsActivity with that order's serial number. StandIn answers the order
 * list request for order_type 2, and the row is found by its title text.
 */
package com.torbetro.hpx.tab5_my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.activity.homeProfessional.Best_SellerCustom_DetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** An unpaid order tapped in the order list opens the payment screen for that order. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityNewByCZTest {

    @Test
    public void anOrderWithoutAPriceOpensThePaymentScreen() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // The order has no price field; the test expects it to be treated as unpaid anyway.
        StandIn.respond("v52.learning.example", "/Order/Index/orderList", "order_type=2",
                "{\"code\":200,\"data\":[{\"id\":\"9\",\"order_sn\":\"S1\",\"title\":\"内科学精讲\"}]}");
        OrderActivityNewByCZ orders = Host.start(OrderActivityNewByCZ.class, new Intent());
        Host.settle(0);

        // Host.find searches the whole window for the view showing the title, so the test does not
        // depend on the list's row layout.
        Host.tap(Host.find(orders.getWindow().getDecorView(), "内科学精讲"));
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(Best_SellerCustom_DetailsActivity.class.getName(), pay.getComponent().getClassName());
        // The order_sn extra must be the "S1" from the list answer.
        assertEquals("S1", pay.getStringExtra("order_sn"));
    }
}
