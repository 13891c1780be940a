/*
 * SwipeRefreshLayout that also fires a load-more callback when the user drags upward while the
 * content can no longer scroll down. dispatchTouchEvent inspects each event before the base class
 * handles it. A loadingMore flag stops repeat firing until the caller clears it with
 * setLoadMore(false).
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新，并在内容已到底部仍上拉时触发加载更多；加载结束调用 setLoadMore(false)
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    private OnPushLoadMoreListener onPushLoadMoreListener;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        onPushLoadMoreListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Requires an upward drag beyond touch slop: a touch down at y=800 that moves to
                // y=780 with slop 16 gives 20 > 16. Skipped while disabled, refreshing, already
                // loading, or with no listener.
                if (downY - ev.getY() > touchSlop && isEnabled() && !isRefreshing() && !loadingMore
                        && onPushLoadMoreListener != null && !contentCanScrollDown()) {
                    loadingMore = true;
                    onPushLoadMoreListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean contentCanScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first visible child not from the swiperefreshlayout package counts as the
            // content, which skips the base class's own spinner view. With no such child the
            // method returns false, which counts as already at the bottom.
            if (child.getVisibility() == VISIBLE && !child.getClass().getName().startsWith("androidx.swiperefreshlayout")) {
                return child.canScrollVertically(1);
            }
        }
        return false;
    }
}
