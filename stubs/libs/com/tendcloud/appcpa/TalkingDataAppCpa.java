// Stand-in for TalkingData ad tracking (com.tendcloud.appcpa): no analytics service here; every call is a no-op.
package com.tendcloud.appcpa;

public class TalkingDataAppCpa {

    public static void onOrderPaySucc(String accountId, String orderId, int amount, String currencyType, String payType) {
    }
}
