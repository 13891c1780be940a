// Stand-in for Vitamio's Log (io.vov.vitamio.utils): logs through android.util.Log.
package io.vov.vitamio.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
