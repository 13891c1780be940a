/*
 * Drives the my-orders screen under Robolectric, with one reply set up for each order_type the
 * list asks for, then inspects what the list shows. The first test answers order_type=2 with an
 * empty list and order_type=1 with one shop order, switches tabs through R.id.right and checks
 * that order's row. The second answers order_type=2 with two orders, one lacking money, and checks
 * that both titles appear. Each test logs in first and settles after each start and tap, so the
 * replies have arrived before the checks run.
 */
package com.torbetro.hpx.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIn;

/** My orders: a finished book order on the paid tab offers deletion and no payment footer; orders lacking a price still list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void aFinishedBookOrderShowsNoPaymentFooter() throws Exception {
        PersonalMyDataActivityTest.logIn();
        StandIn.respond("v52.learning.example", "/Order/Index/orderList", "order_type=2", "{\"code\":200,\"data\":[]}");
        StandIn.respond("v52.learning.example", "/Order/Index/orderList", "order_type=1", "{\"code\":200,\"data\":[{\"id\":\"5\","
                + "\"order_sn\":\"B5\",\"type\":\"shop\",\"title\":\"内科学教材\",\"specification_name\":\"第九版\","
                + "\"money\":\"5900\",\"take_goods_status\":1,\"logistics\":1}]}");
        MyOrderActivity orders = Host.start(MyOrderActivity.class, new Intent());
        Host.settle(0);

        Host.tap(orders.findViewById(R.id.right));
        Host.settle(0);
        View row = Host.find(orders.getWindow().getDecorView(), "内科学教材");
        // Climbs from the title text to the item that is a direct child of the RecyclerView, so
        // the next two finds search only this order's row and not the whole screen; the loop
        // relies on the title sitting inside the list.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The shop order with take_goods_status 1 is expected to offer 删除订单 and to show no 实付款：
        // label in its own row.
        assertNotNull(Host.find(row, "删除订单"));
        assertNull(Host.find(row, "实付款："));
    }

    @Test
    public void ordersWithoutAPriceStillShow() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // The first order has no money field at all; the test only checks that it is still listed
        // beside an order that has one.
        StandIn.respond("v52.learning.example", "/Order/Index/orderList", "order_type=2", "{\"code\":200,\"data\":["
                + "{\"id\":\"6\",\"order_sn\":\"B6\",\"type\":\"shop\",\"title\":\"外科学教材\"},"
                + "{\"id\":\"7\",\"order_sn\":\"C7\",\"type\":\"chapter\",\"title\":\"病理学章节\",\"money\":\"990\"}]}");
        MyOrderActivity orders = Host.start(MyOrderActivity.class, new Intent());
        Host.settle(0);

        assertNotNull(Host.find(orders.getWindow().getDecorView(), "外科学教材"));
        assertNotNull(Host.find(orders.getWindow().getDecorView(), "病理学章节"));
    }
}
