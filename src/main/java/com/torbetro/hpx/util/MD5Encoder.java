/*
 * Produces lowercase hex MD5 digests of UTF-8 strings; the helper methods differ only in what they
 * hash.
 */
package com.torbetro.hpx.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MD5 工具类
 */
public class MD5Encoder {

    /**
     * 接口令牌：当天日期的 MD5
     */
    public static String getMD5() {
        // Hashes today's yyyyMMdd in the device's time zone, so the token changes at local
        // midnight.
        return encode(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()));
    }

    /**
     * 试卷、题目等编号的 MD5
     */
    public static String getMD5Test(String str) {
        return encode(str);
    }

    /**
     * 用户编号的 MD5
     */
    public static String getMD5User(String str) {
        return encode(str);
    }

    public static String encode(String str) {
        // null is hashed as the empty string.
        if (str == null) str = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                // Pads single-digit bytes, so on success the result is 32 hex characters: byte
                // 0x0a becomes 0a.
                if (hex.length() == 1) sb.append('0');
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
