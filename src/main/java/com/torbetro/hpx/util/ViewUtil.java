/*
 * Small view helpers: inflating a layout without a parent, and marquee scrolling for single-line
 * text.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * View 工具类
 */
public class ViewUtil {

    public static View inflate(Context context, int layoutId) {
        // With a null root, the layout's own root layout_ attributes are not applied until the
        // view is added to a parent.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 文字过长时跑马灯滚动
     */
    public static void marquessTextView(TextView textView) {
        if (textView == null) return;
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // A marquee only scrolls while the view is selected or focused. Selecting it starts the
        // scroll without taking focus, and a repeat limit of -1 loops forever.
        textView.setSelected(true);
    }
}
