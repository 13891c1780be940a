/*
 * Loads images into ImageViews with Glide, passing every address through GlideUrlReferer so the
 * request carries the Referer header. The overloads tie the load to a Context or to a ViewHolder's
 * item view.
 */
package com.torbetro.common.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.GlideApp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.net.URLDecoder;

public class ImageLoader {
    public static void loadImageView(Context context, String userUrl, ImageView view) {
        GlideApp.with(context).load(GlideUrlReferer.getGlideUrl(userUrl)).into(view);
    }

    public static void loadImageView(RecyclerView.ViewHolder holder, String userUrl, ImageView view) {
        URLDecoder.decode(userUrl);
        GlideApp.with(holder.itemView).load(GlideUrlReferer.getGlideUrl(userUrl)).into(view);
    }
    /**
     * The address is URL-decoded first, so %20 becomes a space. The image is then loaded at a
     * fixed 300 by 300 size and its corners are rounded with a radius of cornersPx.
     */
    public static void loadImageViewFillet(RecyclerView.ViewHolder holder, String userUrl, ImageView view, int cornersPx){
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(cornersPx))
                .override(300,300);
        Glide.with(holder.itemView).load(GlideUrlReferer.getGlideUrl(URLDecoder.decode(userUrl))).apply(options).into(view);

    }

}
