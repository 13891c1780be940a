/*
 * Lenient conversions of loosely typed values to int, long and string, plus an elapsed-days check.
 * Failures yield zero or an empty string instead of exceptions.
 */
package com.torbetro.hpx.util;

/**
 * 类型转换
 */
public class Utils {

    public static int string2Int(String str) {
        return parseInteger(str);
    }

    /**
     * 解析失败返回 0
     */
    public static int parseInteger(Object obj) {
        if (obj == null) return 0;
        // Numbers convert directly with Java narrowing. Text is trimmed, tried as an integer, then
        // as a decimal truncated toward zero, so " 12.7 " gives 12 and "abc" gives 0.
        if (obj instanceof Number) return ((Number) obj).intValue();
        try {
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(obj.toString().trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long parseLong(Object obj) {
        if (obj == null) return 0L;
        if (obj instanceof Number) return ((Number) obj).longValue();
        try {
            return Long.parseLong(obj.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Same fallback as parseInteger, so "3.9" gives 3.
                return (long) Double.parseDouble(obj.toString().trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static String parseString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * 距 time（毫秒）是否已过 days 天
     */
    public static boolean isThreeDaysAfter(long time, int days) {
        // 24L makes the product a long, so large day counts do not overflow int. For example, 3
        // days is 259200000 ms. A time in the future yields false for any positive days.
        return System.currentTimeMillis() - time >= days * 24L * 60 * 60 * 1000;
    }
}
