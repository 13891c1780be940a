// Stand-in for Gensee's GenseeLog (com.gensee.utils): logs through android.util.Log.
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
