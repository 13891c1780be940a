/*
 * Turns the keep-screen-on flag of an activity's window on or off.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕常亮
 */
public class KeepScreenUtils {

    public static void keepScreenLongLight(Activity activity, boolean keepOn) {
        // A null activity or window is ignored; the flag applies only while this window is shown.
        if (activity == null || activity.getWindow() == null) return;
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
