/*
 * Formats playback times as clock strings and converts dp to pixels.
 */
package com.torbetro.hpx.util;

import android.content.Context;

import java.util.Locale;

/**
 * 播放时间与尺寸参数
 */
public class ParamsUtil {

    /**
     * 毫秒转 HH:mm:ss，不足一小时为 mm:ss
     */
    public static String millsecondsToStr(int milliseconds) {
        // Integer division drops leftover milliseconds. So 3723000 ms is 3723 s, giving 1 h 2 min
        // 3 s and "01:02:03", while 75000 ms gives "01:15".
        int seconds = milliseconds / 1000;
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 毫秒转 mm:ss，分钟不折算小时
     */
    public static String millsecondsToMinuteSecondStr(long milliseconds) {
        long seconds = milliseconds / 1000;
        // Minutes are not folded into hours, so 3723000 ms gives "62:03".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
        // is 4.5 + 0.5, which gives 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
