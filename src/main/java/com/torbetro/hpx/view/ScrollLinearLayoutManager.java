/*
 * LinearLayoutManager that refuses vertical scrolling, so vertical drags are left to an enclosing
 * scrolling parent.
 */
package com.torbetro.hpx.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不能竖向滚动的 LinearLayoutManager，列表由外层滚动
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
