// Stand-in for LPNotificationManager of the BaiJiaYun live SDK: the room's status-bar notice; no notification is shown.
package com.baijiahulian.livecore.manager;

import android.content.Context;

public class LPNotificationManager {
    private boolean started;

    public LPNotificationManager(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
