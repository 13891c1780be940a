/*
 * Thin wrappers for MD5 hashing and UTF-8 Base64 encoding.
 */
package com.torbetro.hpx.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 接口参数签名与编码
 */
public class EncryptUtil {

    public static String testMD5(String str) {
        return MD5Encoder.encode(str);
    }

    public static String testBase64Encode(String str) {
        if (str == null) return "";
        // NO_WRAP keeps the output on one line; null input gives an empty string.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
