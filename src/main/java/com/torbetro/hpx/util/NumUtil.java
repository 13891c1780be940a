/*
 * Formats numbers and masks digit strings, using the Chinese locale so the decimal separator is a
 * dot.
 */
package com.torbetro.hpx.util;

import java.util.Locale;

/**
 * 数字格式化
 */
public class NumUtil {

    /**
     * 保留两位小数
     */
    public static String return2InString(double num) {
        return String.format(Locale.CHINA, "%.2f", num);
    }

    /**
     * 不足两位前面补 0，如 1 → "01"
     */
    public static String return2InStringWith0Before(int num) {
        // Wider numbers are kept whole, so 123 stays "123".
        return String.format(Locale.CHINA, "%02d", num);
    }

    /**
     * 隐藏号码中间部分，如 13812345678 → 138****5678
     */
    public static String getPartPasswordNum(String num) {
        // Null, or a string shorter than 7, is returned unchanged. A string of exactly 7, such as
        // "1234567", gives "123****4567".
        if (num == null || num.length() < 7) return num;
        return num.substring(0, 3) + "****" + num.substring(num.length() - 4);
    }
}
