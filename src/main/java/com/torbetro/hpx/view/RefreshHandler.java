/*
 * Routes a SuperSwipeRefreshLayout's pull-to-refresh and push-to-load-more gestures to one
 * OnActionListener, and lets callers end either state. The constructor registers both layout
 * listeners at once. The action listener can be set later, because each callback reads the field
 * when it fires and does nothing while it is null.
 */
package com.torbetro.hpx.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 把 SuperSwipeRefreshLayout 的下拉刷新、上拉加载交给 OnActionListener
 */
public class RefreshHandler {

    public interface OnActionListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SuperSwipeRefreshLayout refreshLayout;
    private OnActionListener listener;

    public RefreshHandler(SuperSwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) listener.onRefresh();
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listener != null) listener.onLoadMore();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Clears the layout's loadingMore flag, so a later upward drag at the bottom can fire
     * onLoadMore again.
     */
    public void finishLoadMore() {
        refreshLayout.setLoadMore(false);
    }
}
