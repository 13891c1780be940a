// Stand-in for XRefreshView (com.andview.refreshview): its log helper, over android.util.Log.
package com.andview.refreshview.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
