/*
 * Centres a start or left icon together with its text by shifting the whole drawing right by half
 * of the unused width. With no such icon, or when the content is as wide as the view or wider, it
 * draws as a plain TextView.
 */
package com.torbetro.hpx.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图标与文字一起水平居中的 TextView
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawablesRelative()[0];
        if (left == null) left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = textWidth + getCompoundDrawablePadding() + left.getIntrinsicWidth();
            // Example: width 300, no padding, text 100, drawable padding 8 and icon 24 give a
            // content width of 132 and an offset of (300 - 132) / 2 = 84.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
            if (offset > 0) {
                canvas.save();
                canvas.translate(offset, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
