/*
 * Rewrites an activity's display metrics so that one dp equals the screen width divided by the
 * design width, while keeping the user's font scale. The system values are captured once in a
 * shared MatchInfo, and each call to match updates the app values there.
 */
package com.torbetro.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales the density so that a layout designed designWidth dp wide fills the screen width.
 */
public class ScreenAdapter {

    private static MatchInfo matchInfo;

    public static void match(Activity activity, float designWidth) {
        MatchInfo info = getMatchInfo();
        // For example, a 1080 px wide screen with designWidth 360 gives density 3.0, so 360 dp
        // span the width.
        float density = info.getScreenWidth() / designWidth;
        info.appDensity = density;
        // This keeps the font scale ratio: with system density 2.75 and scaled density 3.3 (a
        // scale of 1.2), the new scaled density is 3 × 3.3 / 2.75 = 3.6.
        info.appScaledDensity = density * info.getSystemScaledDensity() / info.getSystemDensity();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = density;
        metrics.scaledDensity = info.appScaledDensity;
        // densityDpi follows from 160 dpi per 1.0 of density, so 480 in the example above.
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Before the first match the app density is the system's.
     */
    public static MatchInfo getMatchInfo() {
        // The system metrics are read on the first call only and are not refreshed afterwards.
        if (matchInfo == null) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            matchInfo = new MatchInfo();
            matchInfo.screenWidth = metrics.widthPixels;
            matchInfo.systemDensity = metrics.density;
            matchInfo.systemScaledDensity = metrics.scaledDensity;
            matchInfo.appDensity = metrics.density;
            matchInfo.appScaledDensity = metrics.scaledDensity;
        }
        return matchInfo;
    }

    public static class MatchInfo {
        private int screenWidth;
        private float systemDensity;
        private float systemScaledDensity;
        private float appDensity;
        private float appScaledDensity;

        public int getScreenWidth() {
            return screenWidth;
        }

        public float getSystemDensity() {
            return systemDensity;
        }

        public float getSystemScaledDensity() {
            return systemScaledDensity;
        }

        public float getAppDensity() {
            return appDensity;
        }

        public float getAppScaledDensity() {
            return appScaledDensity;
        }
    }
}
