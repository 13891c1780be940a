package com.torbetro.hpx.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbetro.hpx.activity.MApplication;

/**
 * SharedPreferences 工具类；带 context 与不带 context（Share 系列）的方法读写同一个文件
 */
public class SPUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        Context ctx = context != null ? context : MApplication.getContext();
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setShareStringData(String key, String value) {
        saveString(null, key, value);
    }

    public static String getShareStringData(String key) {
        return getString(null, key, "");
    }

    public static void setShareBooleanData(String key, boolean value) {
        saveBoolean(null, key, value);
    }

    public static boolean getShareBooleanData(String key) {
        return getBoolean(null, key, false);
    }

    public static void setShareIntData(String key, int value) {
        saveInt(null, key, value);
    }

    public static int getShareIntData(String key) {
        return getInt(null, key, 0);
    }

    public static long getShareLongData(String key) {
        return getLong(null, key, 0L);
    }

    /**
     * 删除一项
     */
    public static void clearShareDatas(String key) {
        sp(null).edit().remove(key).apply();
    }

    /**
     * 清空全部
     */
    public static void clearShareData() {
        sp(null).edit().clear().apply();
    }
}
