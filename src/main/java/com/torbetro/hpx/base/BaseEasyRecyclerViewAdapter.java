/*
 * Keeps the rows in mData and binds each position straight to mData.get(position), using one
 * layout and one view type. set, addAll, remove and clear change the list and then call
 * notifyDataSetChanged, unless told not to, so the whole list redraws after each change.
 */
package com.torbetro.hpx.base;

import android.content.Context;

import com.camnter.easyrecyclerview.adapter.EasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One row layout bound from a list of T. Item clicks are reported through the listeners of
 * EasyRecyclerViewAdapter.
 */
public abstract class BaseEasyRecyclerViewAdapter<T> extends EasyRecyclerViewAdapter {

    protected Context mContext;
    /**
     * Never null after construction or set(), because null input is replaced by an empty list.
     */
    protected List<T> mData = new ArrayList<>();

    public BaseEasyRecyclerViewAdapter() {
    }

    public BaseEasyRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A non-null list is kept as passed, so changes the caller makes appear after the next notify.
     */
    public BaseEasyRecyclerViewAdapter(List<T> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    /**
     * Returned as the only entry of getItemLayouts, paired with view type 0.
     */
    protected abstract int getLayoutId();

    protected abstract void bindData(T data, int position, EasyRecyclerViewHolder holder);

    @Override
    public int[] getItemLayouts() {
        return new int[]{getLayoutId()};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position) {
        bindData(mData.get(position), position, viewHolder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Returns the live list; edits made through it need a manual notify.
     */
    public List<T> getmData() {
        return mData;
    }

    public void set(List<T> data) {
        set(data, true);
    }

    /**
     * The list is kept, not copied; null stands for an empty list.
     */
    public void set(List<T> data, boolean notify) {
        mData = data == null ? new ArrayList<T>() : data;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> data) {
        addAll(data, true);
    }

    /**
     * A null list adds nothing, but the adapter still notifies when asked to.
     */
    public void addAll(List<T> data, boolean notify) {
        if (data != null) {
            mData.addAll(data);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        // Removes only the first element equal to item by equals(). The list still redraws even
        // when nothing was removed.
        mData.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
