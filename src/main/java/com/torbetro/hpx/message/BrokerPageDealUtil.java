/*
 * Constructing it opens MessageListActivity with the extra "tag" set to "1"; the target does not
 * depend on skip_type or para.
 */
package com.torbetro.hpx.message;

import android.app.Activity;
import android.content.Intent;

import com.torbetro.hpx.activity.MessageListActivity;

public class BrokerPageDealUtil {
    public BrokerPageDealUtil(Activity activity, int skip_type, String para) {
        Intent intent = new Intent(activity, MessageListActivity.class);
        intent.putExtra("tag","1");
        activity.startActivity(intent);
    }
}
