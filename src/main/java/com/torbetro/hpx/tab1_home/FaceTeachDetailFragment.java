/*
 * Declares a list fragment for face-teaching details whose overrides do no work: the row layout id
 * is 0, bindData and delete are empty, and getData returns without passing the observer a result
 * or an error.
 */
package com.torbetro.hpx.tab1_home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.base.BaseSwipeEditFragment;
import com.torbetro.hpx.bean.FaceTeachDetailBean;
import com.torbetro.hpx.tab5_my.adapter.IEdit;
import com.torbetro.hpx.util.CacheManager;

import org.byteam.superadapter.internal.SuperViewHolder;

public class FaceTeachDetailFragment extends BaseSwipeEditFragment<FaceTeachDetailBean> {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void bindData(SuperViewHolder holder, int position, int viewType, IEdit data) {

    }

    @Override
    public void delete() {

    }

    /**
     * resultObserver is never called here, so the base fragment gets neither data nor an error.
     */
    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver resultObserver) {
    }
}
