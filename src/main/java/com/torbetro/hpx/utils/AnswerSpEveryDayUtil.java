/*
 * Stores daily-practice progress with AnswerSpUtil's package-private, type-dispatching helpers on
 * one fixed preferences file, so unlike AnswerSpUtil's public methods it does not depend on
 * ANSWER_ID.
 */
package com.torbetro.hpx.utils;

import android.content.Context;

/**
 * 每日一练的做题进度存储；值按默认值的类型读取
 */
public class AnswerSpEveryDayUtil {

    private static final String FILE_NAME = "answer_sp_everyday";

    public static void put(Context context, String key, Object value) {
        AnswerSpUtil.put(AnswerSpUtil.sp(context, FILE_NAME), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return AnswerSpUtil.get(AnswerSpUtil.sp(context, FILE_NAME), key, defaultValue);
    }

    public static void remove(Context context, String key) {
        // apply() updates memory at once and writes to disk in the background.
        AnswerSpUtil.sp(context, FILE_NAME).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        AnswerSpUtil.sp(context, FILE_NAME).edit().clear().apply();
    }
}
