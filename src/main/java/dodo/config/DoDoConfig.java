/*
 * Static helpers read and write UI and usage flags in the app-level preferences: night mode,
 * interface size, a first-open report flag, and a counter per action key. Writes go through
 * apply(), so readers in memory see the new value at once while the disk write happens in the
 * background. When a key is missing or cleared, the getters fall back to day mode, the standard
 * size (0), first open true, and a count of zero.
 */
package dodo.config;

import dodo.core.util.storage.DoDoPreference;

/**
 * 一些配置项
 */
public class DoDoConfig {

    // 是否是夜间模式
    public static final String FLAG_IS_NIGHT_MODE = "flag_is_night_mode";
    // 界面大小模式 1.标准 2.大一号 3.大两号
    public static final String FLAG_SIZE_MODE = "flag_size_mode";
    // 是否第一次打开
    public static final String FLAG_IS_FIRST_OPEN_REPORT = "flag_is_first_open_report";
    // 未登录状态操作的次数
    public static final String FLAG_NOT_LOG_IN_COUNT = "flag_not_log_in_count";
    // 弹出登录界面的操作次数
    public static final int NOT_LOG_IN_LIMIT_COUNT = 3;

    // 1.标准
    public static final int SIZE_MODE_1 = 0;
    // 2.大一号
    public static final int SIZE_MODE_2 = 1;
    // 3.大两号
    public static final int SIZE_MODE_3 = 2;

    public static String sTempData = "";

    /**
     * 设置日夜间模式
     */
    public static void setNightMode(boolean isNightMode) {
        DoDoPreference.getAppPreference().edit().putBoolean(FLAG_IS_NIGHT_MODE, isNightMode).apply();
    }

    /**
     * 是否是夜间模式
     */
    public static boolean isNightMode() {
        return DoDoPreference.getAppPreference().getBoolean(FLAG_IS_NIGHT_MODE, false);
    }

    /**
     * 清除夜间模式设置的值
     */
    public static void clearNightMode() {
        // After the key is removed, isNightMode falls back to its default of false.
        DoDoPreference.getAppPreference().edit().remove(FLAG_IS_NIGHT_MODE).apply();
    }

    /**
     * 设置应用界面大小模式
     */
    public static void setSizeMode(int sizeMode) {
        DoDoPreference.getAppPreference().edit().putInt(FLAG_SIZE_MODE, sizeMode).apply();
    }

    /**
     * 获取应用界面大小模式
     */
    public static int getSizeMode() {
        // Returns SIZE_MODE_1 (0) if the size was never set or was removed by clearSizeMode.
        return DoDoPreference.getAppPreference().getInt(FLAG_SIZE_MODE, SIZE_MODE_1);
    }

    /**
     * 清除应用界面大小模式设置值
     */
    public static void clearSizeMode() {
        DoDoPreference.getAppPreference().edit().remove(FLAG_SIZE_MODE).apply();
    }

    /**
     * 记录操作次数
     */
    public static void updateDoCount(String action) {
        // Reads the current count and stores it plus one. An unset key starts at 0, so the first
        // call stores 1, and a stored 2 becomes 3.
        int flag = getDoCountByFlag(action);
        DoDoPreference.getAppPreference().edit().putInt(action, ++flag).apply();
    }

    public static int getDoCountByFlag(String action) {
        return DoDoPreference.getAppPreference().getInt(action, 0);

    }

    /**
     * 第一次打开
     */
    public static boolean isFirstOpenReport() {
        // Stays true until updateFirstOpenReport stores false, and nothing here sets it back to
        // true.
        return DoDoPreference.getAppPreference().getBoolean(FLAG_IS_FIRST_OPEN_REPORT, true);
    }

    public static void updateFirstOpenReport() {
        DoDoPreference.getAppPreference().edit().putBoolean(FLAG_IS_FIRST_OPEN_REPORT, false).apply();
    }
}
