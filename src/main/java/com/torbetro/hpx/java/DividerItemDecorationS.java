/*
 * Draws the theme's default divider between the items of a vertical RecyclerView list.
 */
package com.torbetro.hpx.java;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 竖向列表的分割线
 */
public class DividerItemDecorationS extends DividerItemDecoration {

    public DividerItemDecorationS(Context context) {
        super(context, VERTICAL);
    }
}
