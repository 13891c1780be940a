// Stand-in for the Sobot SDK's log helper (com.sobot.chat.utils).
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "sobot_log";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
