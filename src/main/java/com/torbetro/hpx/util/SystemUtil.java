package com.torbetro.hpx.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torbetro.hpx.activity.MApplication;

import java.util.List;

/**
 * 系统信息工具类
 */
public class SystemUtil {

    private final Context mContext;

    public SystemUtil(Context context) {
        mContext = context;
    }

    /**
     * 屏幕尺寸，[0] 为宽，[1] 为高
     */
    public int[] screenSize() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 用浏览器打开链接
     */
    public void goToLink(String url) {
        if (url == null || url.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(mContext instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否本应用自己的页面（域名在 .example 下）
     */
    public static boolean isAppLink(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.endsWith(".example");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 存储卡可用空间，如 "1.23 GB"
     */
    public static String getSpaceSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return Formatter.formatFileSize(MApplication.getContext(), stat.getAvailableBytes());
        } catch (Exception e) {
            return "0 B";
        }
    }

    public static void hideInputManager(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static AppInfo getAppInfo(Context context) {
        return new AppInfo(context.getPackageName());
    }

    public static DeviceInfo getDeviceInfo(Context context) {
        return new DeviceInfo(JsonUtil.getDeviceId(context));
    }

    /**
     * 应用进程是否存在
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) return true;
        }
        return false;
    }

    public static class AppInfo {
        private final String packageName;

        AppInfo(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    public static class DeviceInfo {
        private final String mobileId;

        DeviceInfo(String mobileId) {
            this.mobileId = mobileId;
        }

        public String getMobileId() {
            return mobileId;
        }
    }
}
