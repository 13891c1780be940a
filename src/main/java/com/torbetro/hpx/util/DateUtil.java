/*
 * Formats second-based Unix timestamps into Chinese-locale date strings and parses strings back,
 * and also produces relative-time and duration text. Each call builds a new SimpleDateFormat, so
 * no formatter is shared between calls or threads. Most formatters take seconds and multiply by
 * 1000 before building a Date. stringToLong and calculatTime work in milliseconds instead.
 */
package com.torbetro.hpx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类；除特别说明外，long 型时间为秒级时间戳
 */
public class DateUtil {

    public static final String STANDARD_DATE = "yyyy-MM-dd HH:mm:ss";
    public static final String STANDARD_DATE_DOG = "yyyy.MM.dd";
    public static final String PUBLIC_COURSE_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; Sunday is 1 there, so it maps to index 0.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(long seconds, String pattern) {
        // Formats in the device's default time zone, so the same timestamp prints different
        // wall-clock times on devices in different zones.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * 当前时间的秒级时间戳
     */
    public static String getCurrentLongString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String longToDate(long seconds) {
        return format(seconds, STANDARD_DATE);
    }

    public static String longToDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String longToDateOnly(long seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    public static String longToTime(long seconds) {
        return format(seconds, "HH:mm");
    }

    public static String timestampToDateSt3(long seconds) {
        return format(seconds, STANDARD_DATE);
    }

    public static String getTimeHourMinute(long seconds) {
        return format(seconds, "HH:mm");
    }

    public static String getTimeMonthDay(long seconds) {
        return format(seconds, "MM月dd日");
    }

    public static String getMonthDay(long seconds) {
        return format(seconds, "MM-dd");
    }

    public static String getWeek(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd-HH:mm(:ss)" 转毫秒，解析失败返回 0
     */
    public static long stringToLong(String time) {
        // A string without seconds fails the first pattern and is parsed by the second. Any
        // failure, including null input, is swallowed and returns 0. The result is in
        // milliseconds, unlike toTimestamp.
        for (String pattern : new String[]{"yyyy-MM-dd-HH:mm:ss", "yyyy-MM-dd-HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转秒级时间戳，解析失败返回 0
     */
    public static long toTimestamp(String time) {
        try {
            return new SimpleDateFormat(STANDARD_DATE, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 友好显示：刚刚、x分钟前、x小时前、x天前，更早显示日期
     */
    public static String friendly_time(long seconds) {
        // A timestamp in the future gives a negative diff and shows 刚刚. Example: diff 7200 gives
        // 2小时前, and 30 days or more falls back to the yyyy-MM-dd date.
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 24 * 3600) return diff / 3600 + "小时前";
        if (diff < 30 * 24 * 3600L) return diff / (24 * 3600) + "天前";
        return longToDateOnly(seconds);
    }

    public static String friendly_time(String seconds) {
        return friendly_time(Utils.parseLong(seconds));
    }

    /**
     * 毫秒转 HH:mm:ss
     */
    public static String calculatTime(long milliseconds) {
        // Truncates to whole seconds: 3725999 ms gives 01:02:05.
        return intToHMSTime((int) (milliseconds / 1000));
    }

    /**
     * 秒转 HH:mm:ss
     */
    public static String intToHMSTime(int seconds) {
        // Hours are not capped at 24: 90000 seconds gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 是否同一天
     */
    public static boolean is2DateSame(Calendar c1, Calendar c2) {
        // Compares only the year and day-of-year fields, so the time of day is ignored.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
