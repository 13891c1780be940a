/*
 * Glide circular crop: a CircleCrop, so loaded images are cropped to a circle inside their bounds.
 */
package com.torbetro.hpx.loader.transform;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide 圆形裁剪
 */
public class CircleTransformation extends CircleCrop {

    public CircleTransformation(Context context) {
        super();
    }
}
