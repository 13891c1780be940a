/*
 * Three Glide presets sharing one options helper: center-cropped, center-cropped with rounded
 * corners, and circle-cropped avatars.
 */
package com.torbetro.hpx.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 常用图片加载；占位图、错误图为 0 时不设置
 */
public class GlideUtils {

    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // RequestOptions methods return the options to keep using, so each result is assigned
        // back.
        if (placeholder != 0) options = options.placeholder(placeholder);
        if (error != 0) options = options.error(error);
        return options;
    }

    public static void loadCourseImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(url).apply(options(placeholder, error).centerCrop()).into(imageView);
    }

    /**
     * 圆角 6dp
     */
    public static void loadCourseCornerImage(Context context, String url, int placeholder, int error, ImageView imageView) {
        // Converts 6dp to pixels: at density 3.0 the radius is 18 px, and the cast drops any
        // fraction.
        int radius = (int) (6 * context.getResources().getDisplayMetrics().density);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // fills the view.
        Glide.with(context).load(url).apply(options(placeholder, error).transform(new CenterCrop(), new RoundedCorners(radius))).into(imageView);
    }

    public static void loadCircleHeader(Context context, String url, ImageView imageView) {
        // No placeholder or error image is set for avatars.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }
}
