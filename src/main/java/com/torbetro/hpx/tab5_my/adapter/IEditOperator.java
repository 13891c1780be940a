/*
 * Callbacks for a host that shows or hides edit controls and reacts when the pager tab changes.
 */
package com.torbetro.hpx.tab5_my.adapter;

import com.torbetro.hpx.adapter.BaseFragmentPagerAdapter;

/**
 * Description:标签和编辑管理者接口，实现标签和编辑按钮的状态与事件的管理
 */
public interface IEditOperator {
    void showEditOperator(boolean isShow);

    void showEditOperatorOpener(int position, boolean isShow);

    void onTabChanged(BaseFragmentPagerAdapter adapter, int position);
}
