/*
 * LinearLayoutManager whose layout pass catches any IndexOutOfBoundsException from the base layout
 * and prints its stack trace, so adapter data that changes out of step with layout does not crash
 * the list.
 */
package com.torbetro.hpx.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据变化与布局不同步时不抛 IndexOutOfBoundsException 的 LinearLayoutManager
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
