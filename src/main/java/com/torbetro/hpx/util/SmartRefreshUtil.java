/*
 * Finishes a SmartRefreshLayout refresh or load-more once a page of results arrives.
 */
package com.torbetro.hpx.util;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class SmartRefreshUtil {


    public static void initRefresh() {


    }

    /**
     * Page 0 finishes the refresh, re-enables loading and empties mAllData. On later pages, fewer
     * than 10 items (7, say) mark no more data, while 10 or more finish normally. Returns false
     * only for a null layout.
     */
    public static boolean refreshResult(int pageIndex, RefreshLayout refreshLayout, List<?> mAllData, List<?> beans) {
        if (refreshLayout != null) {
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
                mAllData.clear();
            } else {
                if (beans.size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
            return true;
        }
        return false;
    }

}
