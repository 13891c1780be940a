/*
 * A RecyclerView that snaps to one page at a time: after a drag or fling, the PagerSnapHelper
 * settles it with a single item centred.
 */
package com.torbetro.hpx.view.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按页滑动的 RecyclerView，每次停在一整页上
 */
public class RecyclerViewPager extends RecyclerView {

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
