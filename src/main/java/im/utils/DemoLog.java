/*
 * Thin wrappers over android.util.Log that prefix every tag, so the tag ThirdPushTokenMgr logs as
 * TUIKit-ThirdPushTokenMgr.
 */
package im.utils;

import android.util.Log;

/**
 * IM 模块的日志
 */
public class DemoLog {
    private static final String PRE = "TUIKit-";

    public static void i(String tag, String msg) {
        Log.i(PRE + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PRE + tag, msg);
    }
}
