/*
 * Bridges SmartRefreshLayout's callbacks to XRefreshView-style hooks: a refresh calls
 * onRefresh(true) and a load-more calls onLoadMore(false), which subclasses override. The hooks
 * here do nothing by default.
 */
package com.torbetro.hpx.IBase;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The IBaseActivity life cycle for screens that take XRefreshView's callbacks instead of
 * SmartRefreshLayout's.
 */
public abstract class BaseActivity extends IBaseActivity {

    public void onRefresh() {
    }

    public void onRefresh(boolean isPullDown) {
    }

    public void onLoadMore(boolean isSilence) {
    }

    public void onRelease(float direction) {
    }

    public void onHeaderMove(double headerMovePercent, int offsetY) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore(false);
    }
}
