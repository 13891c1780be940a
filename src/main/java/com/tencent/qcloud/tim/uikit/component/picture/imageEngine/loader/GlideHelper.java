/*
 * Loads images into an ImageView with Glide, using default_head as both placeholder and error
 * image, high priority, no animation and full disk caching. A string url is first wrapped in
 * MyGlideUrl and then passed through GlideUrlReferer.getGlideUrl. The Object overload passes its
 * model straight to that method.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.loader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.GlideUrlReferer;

public class GlideHelper {
    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        // An empty or null url returns before Glide is touched, so the view keeps whatever it
        // showed.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(context).load(GlideUrlReferer.getGlideUrl(new MyGlideUrl(url)))
                .placeholder(R.drawable.default_head).
                        error(R.drawable.default_head).dontAnimate().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
    public static void loadNormalImage(Context context, Object model,  ImageView imageView) {
        if (model == null) return;
        // Uses the application context from TUIKit rather than the context argument, so the
        // request follows the application's lifetime.
        Glide.with(TUIKit.getAppContext()).load(GlideUrlReferer.getGlideUrl(model))
                .placeholder(R.drawable.default_head).
                        error(R.drawable.default_head).dontAnimate().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
