/*
 * Wires a SmartRefreshLayout to a listener and ends its refresh or load-more animations; every
 * method ignores a null layout. A listener is attached only for the interfaces it implements, so
 * any object can be passed. The two-argument forms use the context itself as the listener.
 */
package com.torbetro.hpx.IUtils;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torbetro.hpx.util.SmartRefreshUtil;

/**
 * SmartRefreshLayout 的初始化与结束刷新；refreshResult 见 SmartRefreshUtil
 */
public class RefreshUtils extends SmartRefreshUtil {

    /**
     * listener 为实现了 OnRefreshListener / OnLoadMoreListener 的页面
     */
    public static void initRefresh(Context context, SmartRefreshLayout refreshLayout) {
        initRefresh(context, context, refreshLayout);
    }

    public static void initRefresh(Context context, Object listener, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) return;
        if (listener instanceof OnRefreshListener) {
            refreshLayout.setOnRefreshListener((OnRefreshListener) listener);
        }
        if (listener instanceof OnLoadMoreListener) {
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) listener);
        }
        // Load more is switched on even when the listener lacks OnLoadMoreListener; in that case
        // this method sets no load-more listener.
        refreshLayout.setEnableLoadMore(true);
    }

    public static void initRefreshNoLoadMore(Context context, SmartRefreshLayout refreshLayout) {
        initRefreshNoLoadMore(context, context, refreshLayout);
    }

    public static void initRefreshNoLoadMore(Context context, Object listener, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) return;
        if (listener instanceof OnRefreshListener) {
            refreshLayout.setOnRefreshListener((OnRefreshListener) listener);
        }
        // Only the refresh listener is set, and load more is disabled so the footer never
        // triggers.
        refreshLayout.setEnableLoadMore(false);
    }

    public static void stopRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    public static void stopLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout != null) refreshLayout.finishLoadMore();
    }
}
