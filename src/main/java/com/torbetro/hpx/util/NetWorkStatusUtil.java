/*
 * Reports connectivity from the active network's NetworkInfo. A null context or a missing
 * ConnectivityManager counts as no network, so every check then returns false.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkStatusUtil {

    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * An alias of isNetworkAvailable that gives identical results.
     */
    public static boolean checkNetState(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 当前是否为移动网络
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // True only for a connected active network whose type is TYPE_MOBILE; Wi-Fi or no network
        // gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
