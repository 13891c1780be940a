/*
 * Glide rounded-corner transform that passes the context and radius straight to
 * GlideRoundTransform.
 */
package com.torbetro.hpx.loader.transform;

import android.content.Context;

import com.torbetro.hpx.util.GlideRoundTransform;

/**
 * Glide 圆角变换，圆角半径单位 dp
 */
public class RoundTransformation extends GlideRoundTransform {

    public RoundTransformation(Context context, int radius) {
        super(context, radius);
    }
}
