/*
 * Reads and sets brightness on a 0–255 scale. Reading prefers the activity window's own value and
 * falls back to the system setting; setting changes only the current window.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度，取值 0~255
 */
public class BrightnessUtil {

    public static int getScreenBrightness(Context context) {
        if (context instanceof Activity) {
            float value = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative window value means the window follows the system setting, so the system
            // value is read instead; 0.5 gives 127.
            if (value >= 0) return (int) (value * 255);
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // 125 is returned when the system setting cannot be read.
            return 125;
        }
    }

    /**
     * 只调整当前界面的亮度
     */
    public static void setBrightness(Context context, int brightness) {
        // Non-Activity contexts are ignored, since there is no window to change.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamped before scaling: 300 gives 1.0, -5 gives 0, and 51 gives 0.2.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
