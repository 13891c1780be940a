package com.torbetro.hpx.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音
 */
public class PinYinUtil {

    /**
     * 返回不带声调、不含空格的拼音，如 "张三" → "zhangsan"；非汉字原样保留
     */
    public static String getPingYin(String str) {
        if (str == null) return "";
        String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(str);
        return latin.replace(" ", "");
    }
}
