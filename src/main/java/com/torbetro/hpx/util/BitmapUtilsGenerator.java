/*
 * Builds xUtils BitmapUtils instances that decode as RGB_565; the second overload adds one image
 * used for both loading and failure.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;

/**
 * 生成带默认占位图的 BitmapUtils
 */
public class BitmapUtilsGenerator {

    public static BitmapUtils getInstance(Context context) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, so transparency is lost.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        return bitmapUtils;
    }

    /**
     * @param defaultImage 加载中与加载失败时显示的图片
     */
    public static BitmapUtils getInstance(Context context, int defaultImage) {
        // Builds on the first overload, so it also gets RGB_565.
        BitmapUtils bitmapUtils = getInstance(context);
        bitmapUtils.configDefaultLoadingImage(defaultImage);
        bitmapUtils.configDefaultLoadFailedImage(defaultImage);
        return bitmapUtils;
    }
}
