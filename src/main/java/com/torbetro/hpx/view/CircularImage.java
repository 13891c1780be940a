/*
 * Same circular clipping as CircleImageView, with only the constructor used for XML inflation.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形图片（同 CircleImageView）
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
