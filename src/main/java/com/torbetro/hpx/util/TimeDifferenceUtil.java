/*
 * Formats the gap between two timestamp strings as hours, minutes and seconds in Chinese units.
 */
package com.torbetro.hpx.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 两个时间的间隔
 */
public class TimeDifferenceUtil {

    /**
     * 时间格式 yyyy-MM-dd HH:mm:ss，返回如 "1小时2分3秒"
     */
    public static String getTimeDifference(String endTime, String startTime) {
        // A new formatter is made on each call, because SimpleDateFormat keeps mutable parse state
        // and cannot be shared across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            long diff = (format.parse(endTime).getTime() - format.parse(startTime).getTime()) / 1000;
            // An end before the start clamps to zero and gives "0秒". Any parse failure, including
            // null input, lands in the catch and returns an empty string.
            if (diff < 0) diff = 0;
            long hour = diff / 3600;
            long minute = diff % 3600 / 60;
            long second = diff % 60;
            StringBuilder sb = new StringBuilder();
            // Leading zero units are dropped but inner ones are kept: 3723 s gives "1小时2分3秒", 63 s
            // gives "1分3秒" and 3603 s gives "1小时0分3秒".
            if (hour > 0) sb.append(hour).append("小时");
            if (hour > 0 || minute > 0) sb.append(minute).append("分");
            sb.append(second).append("秒");
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
