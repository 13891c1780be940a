// Stand-in for xUtils 2 BitmapUtils (com.lidroid.xutils): displays images from a URI into views, handing the loading on to Glide 4.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class BitmapUtils {

    private final Context context;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultDisplayConfig.setLoadingDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultDisplayConfig.setLoadFailedDrawable(ContextCompat.getDrawable(context, resId));
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultDisplayConfig.setBitmapConfig(config);
        return this;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapDisplayConfig config = defaultDisplayConfig;
        if (uri == null || uri.isEmpty()) {
            if (callBack != null) {
                callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            } else {
                show(container, config.getLoadFailedDrawable());
            }
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(config.getLoadingDrawable())
                .error(config.getLoadFailedDrawable())
                .format(config.getBitmapConfig() == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
        if (callBack == null && container instanceof ImageView) {
            Glide.with(context).load(uri).apply(options).into((ImageView) container);
            return;
        }
        Glide.with(context).asBitmap().load(uri).apply(options).into(new CustomViewTarget<T, Bitmap>(container) {
            @Override
            protected void onResourceLoading(Drawable placeholder) {
                if (callBack == null) {
                    show(view, placeholder);
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callBack != null) {
                    // onLoadCompleted always receives BitmapLoadFrom.URI in this stub, even when
                    // Glide serves the image from its own cache. xUtils 2 BitmapUtils reports
                    // MEMORY_CACHE or DISK_CACHE when an image comes from its caches.
                    callBack.onLoadCompleted(view, uri, resource, config, BitmapLoadFrom.URI);
                } else {
                    show(view, new BitmapDrawable(view.getResources(), resource));
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callBack != null) {
                    callBack.onLoadFailed(view, uri, errorDrawable);
                } else {
                    show(view, errorDrawable);
                }
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    private static void show(View view, Drawable drawable) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
