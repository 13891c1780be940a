/*
 * Adds one query to WebView, based on its vertical scroll ability.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能判断是否已滚到顶部的 WebView
 */
public class MyTestWebview extends WebView {

    public MyTestWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 内容已在顶部，不能再向上滚动
     */
    public boolean isTop() {
        // canScrollVertically(-1) tests upward scrolling, so false means the content is at its
        // top.
        return !canScrollVertically(-1);
    }
}
