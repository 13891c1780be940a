// Stand-in for CC's live UI module (com.bokecc.livemodule) DensityUtil: screen size in pixels.
package com.bokecc.livemodule.utils;

import android.content.Context;

public class DensityUtil {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
