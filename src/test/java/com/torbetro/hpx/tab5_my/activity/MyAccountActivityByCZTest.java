/*
 * Drives the wallet screen of MyAccountActivityByCZ through Robolectric, with StandIn answering
 * each backend action by its "a" field. Each test first logs in through
 * PersonalMyDataActivityTest.logIn, registers any answers, starts the activity through Host and
 * settles the main looper before reading views. The recharge helper goes from the account screen
 * to the next started activity and submits there, and the tests then check the fields StandIn
 * recorded. The last helper finds recorded requests by action name and is shared by every test
 * that checks what was sent.
 */
package com.torbetro.hpx.tab5_my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.Host;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PersonalMyDataActivityTest;
import com.torbetro.hpx.util.SPUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandIn;

/** The wallet shows the balance and the credits from the server, opens the credit details with every record, and recharges the amount entered through the payment screen. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityByCZTest {

    @Test
    public void showsBalanceAndCreditsAndOpensTheDetails() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // The balance comes back as the number 12.5 with one recharge record, so the screen must
        // format it to two decimals and list exactly one row.
        StandIn.respond("v52.service.example", "/index.php", "a=getRechargesInfo", "{\"result\":0,\"data\":"
                + "{\"balance\":12.5,\"list\":[{\"money\":\"10\",\"tradetime\":\"1765700000\",\"tstatus\":\"1\"}]}}");
        StringBuilder records = new StringBuilder();
        // Builds five credit records with scores 1 to 5; the ternary leaves out the comma before
        // the first record so the JSON array stays valid.
        for (int i = 0; i < 5; i++) {
            records.append(i == 0 ? "" : ",").append("{\"score\":\"").append(i + 1)
                    .append("\",\"stime\":\"1765700000\",\"stype\":\"0\"}");
        }
        StandIn.respond("v52.service.example", "/index.php", "a=getScoreInfo", "{\"result\":0,\"data\":"
                + "{\"score\":260,\"list\":[" + records + "]}}");

        MyAccountActivityByCZ activity = Host.start(MyAccountActivityByCZ.class, new Intent());
        Host.settle(0);

        // 12.5 must be shown as "12.50", not as the raw number.
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_total_balance)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listv_some_balance_list)).getAdapter().getCount());
        assertEquals("260", ((TextView) activity.findViewById(R.id.tv_total_credits)).getText().toString());
        // Five records are returned but the list on the account page is expected to hold four,
        // while the detail screen below receives all five.
        assertEquals(4, ((ListView) activity.findViewById(R.id.listv_some_credits_list)).getAdapter().getCount());
        // The credit request must carry the logged-in user's id and page "1".
        JSONObject sent = last("getScoreInfo").getJSONObject("fields");
        assertEquals("u7", sent.getString("uid"));
        assertEquals("1", sent.getString("p"));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        Host.settle(0);
        // The second child of the credit detail row is the tappable view that opens the detail
        // screen; tapping the row itself is not what the test relies on.
        Host.tap(((ViewGroup) activity.findViewById(R.id.rl_credit_detail)).getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is read back as a serialized List, so its size checks that every record was
        // passed on.
        assertEquals(5, ((List<?>) detail.getSerializableExtra("creditBeanList")).size());
    }

    @Test
    public void aCheckInStoredOnAnEarlierDayIsAskedOfTheServerAgain() throws Exception {
        PersonalMyDataActivityTest.logIn();
        // A stored "already signed today" flag would normally be trusted, so the test sets it to
        // true and checks that the screen still asks the server.
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isSignedToday", true);
        // A time in seconds exactly 86400 seconds before now, so the server's last check-in date
        // is yesterday.
        long yesterday = System.currentTimeMillis() / 1000 - 24 * 3600;
        StandIn.respond("v52.edu-api.example", "/index.php", "a=getRegistration", "[{\"r_date\":\"" + yesterday + "\"}]");

        MyAccountActivityByCZ activity = Host.start(MyAccountActivityByCZ.class, new Intent());
        Host.settle(0);

        // Called only for its AssertionError: the test fails if no getRegistration request was
        // sent.
        last("getRegistration");
        // With yesterday's date from the server, the label must show the not-signed-in text even
        // though the stored flag said otherwise.
        assertEquals("未签到", ((TextView) activity.findViewById(R.id.tv_signed_state)).getText().toString());
    }

    /** Opens recharge from my account and submits {@code amount} with the pay option ticked. */
    private static Activity recharge(String amount) throws Exception {
        MyAccountActivityByCZ account = Host.start(MyAccountActivityByCZ.class, new Intent());
        Host.settle(0);
        Host.tap(account.findViewById(R.id.tv_recharge));
        // Host.next returns the activity started by the tap, which is the recharge screen the rest
        // of the helper fills in.
        Activity recharge = Host.next();

        ((EditText) recharge.findViewById(R.id.et_recharge_count)).setText(amount);
        // Ticks the pay option; without it the submit is not expected to send a recharge request.
        Host.tap(recharge.findViewById(R.id.tb_pay));
        Host.tap(recharge.findViewById(R.id.btn_register_submit));
        Host.settle(0);
        return recharge;
    }

    @Test
    public void rechargeSendsTheAmountEnteredInCents() throws Exception {
        PersonalMyDataActivityTest.logIn();
        Activity recharge = recharge("19.99");

        JSONObject sent = last("recharges").getJSONObject("fields");
        // The entered "19.99" is sent in cents: 19.99 × 100 = 1999, as a string.
        assertEquals("1999", sent.getString("amount"));
        assertEquals("alipay", sent.getString("pay_type"));
    }

    @Test
    public void rechargeHandsTheReturnedChargeToThePaymentScreen() throws Exception {
        PersonalMyDataActivityTest.logIn();
        String charge = "{\"id\":\"ch_1\",\"object\":\"charge\",\"channel\":\"alipay\",\"amount\":1000}";
        // No other answer for "recharges" is registered here, so this JSON is what the payment
        // screen must receive.
        StandIn.respond("v52.payment.example", "/index.php", "a=recharges", charge);
        Activity recharge = recharge("10");

        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertEquals("com.torbetro.hpx.wxapi.WXPayEntryActivity", pay.getComponent().getClassName());
        // The charge JSON is expected to be passed on character for character, not parsed and
        // rebuilt.
        assertEquals(charge, pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
    }

    /**
     * Walks the recorded requests from newest to oldest and returns the first whose "fields.a"
     * equals the action, so a repeated action yields its latest request; requests without "a" read
     * as an empty string and never match, and no match throws AssertionError.
     */
    private static JSONObject last(String action) throws Exception {
        List<JSONObject> requests = StandIn.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (action.equals(requests.get(i).getJSONObject("fields").optString("a"))) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no request " + action);
    }
}
