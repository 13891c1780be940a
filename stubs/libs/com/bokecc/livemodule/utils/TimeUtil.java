// Stand-in for CC's live UI module (com.bokecc.livemodule) TimeUtil: milliseconds as mm:ss, or HH:mm:ss from one hour on.
package com.bokecc.livemodule.utils;

import java.util.Locale;

public class TimeUtil {
    public static String getFormatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
