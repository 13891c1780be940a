/*
 * Static helpers for the current device: the storage read-permission check, the device id,
 * dp-to-pixel conversion and the screen size in pixels.
 */
package com.torbetro.hpx.test;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.torbetro.hpx.util.JsonUtil;

/**
 * 屏幕、权限与设备号
 */
public class AndroidUtils {

    public static boolean hasReadPermission(Activity activity) {
        // checkSelfPermission exists from API 23. It only reports the current grant and never
        // prompts the user.
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getDeviceId(Context context) {
        return JsonUtil.getDeviceId(context);
    }

    public static float dp2px(Context context, float dp) {
        // Example: 16 dp on a density-2.0 screen gives 32 px. The result is a float and is not
        // rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getWindowHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
