/*
 * Adds a header row in front of the inherited list. getItemLayouts returns the header layout first
 * and the normal layout second, and position 0 gets the header type while enabledHeader() is true.
 * Binding subtracts one from the position before reading mData, and the count adds one, so the two
 * stay in step.
 */
package com.torbetro.hpx.base;

import android.content.Context;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

/**
 * Rows of T below an optional header bound from H. With the header enabled, position 0 is the
 * header and data item i sits at position i + 1.
 */
public abstract class BaseHeaderEasyRecyclerViewAdapter<T, H> extends BaseEasyRecyclerViewAdapter<T> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    protected H mHeadData;

    public BaseHeaderEasyRecyclerViewAdapter(Context context) {
        super(context);
    }

    /**
     * Returns 0 unless overridden, even though enabledHeader() is true by default.
     */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected abstract int getNormalLayoutId();

    protected abstract void bindHeadData(H headData, EasyRecyclerViewHolder holder);

    protected abstract void bindNormalData(T data, int position, EasyRecyclerViewHolder holder);

    public boolean enabledHeader() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return getNormalLayoutId();
    }

    @Override
    protected void bindData(T data, int position, EasyRecyclerViewHolder holder) {
        // The position received here is already the data index, with the header removed.
        bindNormalData(data, position, holder);
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{getHeaderLayoutId(), getNormalLayoutId()};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return enabledHeader() && position == 0 ? TYPE_HEADER : TYPE_NORMAL;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        if (getRecycleViewItemType(position) == TYPE_HEADER) {
            bindHeadData(mHeadData, viewHolder);
        } else {
            // With the header on, position 3 reads mData.get(2) and passes index 2 to bindData.
            int index = enabledHeader() ? position - 1 : position;
            bindData(mData.get(index), index, viewHolder);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list with the header enabled still gives one row, the header.
        return mData.size() + (enabledHeader() ? 1 : 0);
    }

    public void setHeadData(H headData) {
        // Redraws the whole list even though only the header row depends on mHeadData.
        this.mHeadData = headData;
        notifyDataSetChanged();
    }
}
