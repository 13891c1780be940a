/*
 * Turns IBaseFragment's SmartRefreshLayout callbacks into hooks that do nothing unless overridden.
 * A pull to refresh calls onRefresh(true), and a load more calls onLoadMore(false).
 */
package com.torbetro.hpx.IBase;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The IBaseFragment life cycle for fragments that take XRefreshView's callbacks instead of
 * SmartRefreshLayout's.
 */
public abstract class BaseFragment extends IBaseFragment {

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
        // Passes true as isPullDown, so an override can tell a pull gesture apart.
        onRefresh(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore(false);
    }
}
