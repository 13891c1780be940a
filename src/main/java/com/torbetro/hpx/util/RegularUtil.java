package com.torbetro.hpx.util;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtil {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern VCODE = Pattern.compile("^\\d{4,6}$");
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 验证码：4 到 6 位数字
     */
    public static boolean checkVCode(String code) {
        return code != null && VCODE.matcher(code).matches();
    }

    /**
     * 身份证号：15 位数字，或 18 位且校验位正确
     */
    public static boolean checkIdCard(String id) {
        if (id == null) return false;
        if (id.matches("^\\d{15}$")) return true;
        if (!id.matches("^\\d{17}[\\dXx]$")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK[sum % 11];
    }
}
