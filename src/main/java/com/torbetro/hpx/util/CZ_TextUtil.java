/*
 * True for null or text that is empty after trim, so "  " counts as empty.
 */
package com.torbetro.hpx.util;

/**
 * 文本判空
 */
public class CZ_TextUtil {

    public static boolean is_null_or_empty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
