/*
 * Wraps Android Base64 so that encoding tolerates null input and decoding reports bad input as
 * null.
 */
package com.torbetro.hpx.util.crypt;

import android.util.Base64;

/**
 * Base64 编解码
 */
public class Base64Util {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 不是合法 Base64 时返回 null
     */
    public static byte[] decode(String str) {
        try {
            // DEFAULT decoding also accepts line breaks in the input.
            return Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
