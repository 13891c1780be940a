/*
 * Thin wrapper that passes activity-stack operations to utilcode's ActivityUtils, which tracks
 * activities itself.
 */
package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * 界面栈管理；界面的登记由 utilcode 的 ActivityUtils 完成
 */
public class ActivityCollector {

    public static Activity GetTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static int size() {
        // The count comes from ActivityUtils' own list, not from any list kept here.
        return ActivityUtils.getActivityList().size();
    }

    /**
     * 界面销毁时由 ActivityUtils 自行移除，这里无需处理
     */
    public static void removeActivity(Activity activity) {
    }

    public static void finish(Context context, Class<? extends Activity> clazz) {
        // Only clazz is used; the context argument does not affect which activities are finished.
        ActivityUtils.finishActivity(clazz);
    }

    public static void finishAll() {
        ActivityUtils.finishAllActivities();
    }

    public static void finishAllExcept(Class<? extends Activity> clazz) {
        ActivityUtils.finishOtherActivities(clazz);
    }

    /**
     * 关闭全部界面并结束进程
     */
    public static void finishAllAndExit() {
        ActivityUtils.finishAllActivities();
        // The process is killed right after finishing is requested.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
