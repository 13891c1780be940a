// Stand-in for the Sobot SDK's HTTP log helper (com.sobot.chat.core.http.utils).
package com.sobot.chat.core.http.utils;

import android.util.Log;

public class HttpLogger {
    private static final String TAG = "sobot_http";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
