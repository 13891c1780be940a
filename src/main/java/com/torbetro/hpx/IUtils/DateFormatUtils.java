/*
 * Formats and parses date strings with SimpleDateFormat under Locale.CHINA, creating a new
 * formatter on every call.
 */
package com.torbetro.hpx.IUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtils {

    /**
     * 按 pattern 格式化；time 可为毫秒或秒级时间戳（小于 10^11 按秒处理）
     */
    public static String formateTime(long time, String pattern) {
        // Example: 1700000000 is below 10^11, so it becomes 1700000000000 ms; a millisecond stamp
        // such as 1700000000000 is left unchanged.
        if (time < 100000000000L) time *= 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 按 pattern 解析为毫秒，失败返回 0
     */
    public static long getTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (Exception e) {
            // Zero also serves as the failure value, so a real epoch-zero time can't be told apart
            // from a parse failure.
            return 0;
        }
    }

    /**
     * 日期字符串换格式，解析失败原样返回
     */
    public static String formatChange(String time, String fromPattern, String toPattern) {
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            return time;
        }
    }
}
