/*
 * Opens this app's details page through the market: URI scheme. It first checks that some
 * installed app handles that URI, so a toast appears instead of the ActivityNotFoundException that
 * startActivity would throw.
 */
package com.torbetro.hpx.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torbetro.hpx.util.ToastUtil;

/**
 * 打开应用市场中本应用的页面
 */
public class AppMarketUtils {

    public static void gotoMarket(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            ToastUtil.showShort(activity, "未找到应用市场");
        }
    }
}
