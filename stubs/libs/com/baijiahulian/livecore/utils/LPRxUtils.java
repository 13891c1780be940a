// Stand-in for LPRxUtils of the BaiJiaYun live SDK: RxJava helpers.
package com.baijiahulian.livecore.utils;

import rx.Subscription;

public class LPRxUtils {
    public static void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
