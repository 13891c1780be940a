/*
 * Builds query-style strings from maps.
 */
package com.torbetro.hpx.util;

import java.util.Map;
import java.util.TreeMap;

/**
 * 参数拼接
 */
public class MontageUtil {

    /**
     * 按键名排序后拼成 key1=value1&key2=value2
     */
    public static String maptToStr(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) return "";
        // TreeMap sorts the keys so the output order is stable: {b=2, a=1} gives a=1&b=2, and a
        // null value prints as null.
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(map).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
