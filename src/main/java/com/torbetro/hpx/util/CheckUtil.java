/*
 * Format checks for mobile numbers, email addresses and ID numbers; the mobile and email checks
 * return false for null, and ID validation is passed to RegularUtil.
 */
package com.torbetro.hpx.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class CheckUtil {

    /**
     * Eleven digits, starting with 1 and then 3 to 9: 13812345678 passes and 12812345678 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 手机号：11 位数字
     */
    public static boolean isMobile(String mobile) {
        // Looser than isMobileNO: any eleven digits pass, including 00000000000.
        return mobile != null && mobile.length() == 11 && mobile.matches("\\d+");
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 身份证号
     */
    public static boolean isNID(String id) {
        return RegularUtil.checkIdCard(id);
    }
}
