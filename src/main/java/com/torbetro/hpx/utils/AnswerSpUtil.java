/*
 * Wraps private SharedPreferences with type dispatch: put chooses the typed setter from the
 * value's runtime class, and get chooses the typed getter from the default's class. The
 * package-private helpers take a preferences object so AnswerSpEveryDayUtil can share them. The
 * public methods open the file named from ANSWER_ID on each call.
 */
package com.torbetro.hpx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 做题进度存储，每套试卷（ANSWER_ID）一个文件；值按默认值的类型读取
 */
public class AnswerSpUtil {

    /**
     * 当前试卷，决定读写哪个文件
     */
    public static String ANSWER_ID = "";

    static SharedPreferences sp(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Integer, Boolean, Long and Float are stored natively; anything else is stored as its
        // toString, so a Double 1.5 becomes the string 1.5. Null goes to putString, which Android
        // treats as removing the key.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The default must match the stored type. After put(key, 5), get(key, 0) returns Integer 5,
     * while get(key, "0") asks for a String, and Android throws ClassCastException for the stored
     * int.
     */
    static Object get(SharedPreferences sp, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    private static String fileName() {
        // ANSWER_ID is read on each call, so changing it moves every later read and write to that
        // paper's file.
        return "answer_sp_" + ANSWER_ID;
    }

    public static void put(Context context, String key, Object value) {
        put(sp(context, fileName()), key, value);
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return get(sp(context, fileName()), key, defaultValue);
    }

    public static void remove(Context context, String key) {
        sp(context, fileName()).edit().remove(key).apply();
    }

    /**
     * 清空当前试卷的进度
     */
    public static void clear(Context context) {
        sp(context, fileName()).edit().clear().apply();
    }
}
