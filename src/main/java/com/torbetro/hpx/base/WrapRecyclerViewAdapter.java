/*
 * Wraps another RecyclerView adapter and places header views before and footer views after its
 * items. Positions are mapped in three bands: headers first, then the wrapped items shifted by the
 * header count, then footers. Header and footer views get their own view types, the keys of two
 * SparseArrays, which onCreateViewHolder uses to return those views unchanged. Any change reported
 * by the wrapped adapter, as well as each add or remove here, triggers a full notifyDataSetChanged
 * of the wrapper.
 */
package com.torbetro.hpx.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 提供添加头部和尾部视图支持
 */

public class WrapRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Next view-type key for a header (starting at 1000) and for a footer (starting at 2000), each
     * incremented on add. The wrapped adapter's own view types must stay clear of the keys in use,
     * or onCreateViewHolder would treat them as headers or footers.
     */
    private int BASE_ITEM_TYPE_HEADER = 1000;
    private int BASE_ITEM_TYPE_FOOTER = 2000;
    private RecyclerView.Adapter adapter;
    /**
     * 头部视图集合
     */
    private SparseArray<View> headerViews;
    /**
     * 尾部视图集合
     */
    private SparseArray<View> footerViews;

    public WrapRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        headerViews = new SparseArray<>();
        footerViews = new SparseArray<>();

        // Every change from the wrapped adapter, whole-set or item-range, refreshes this whole
        // wrapper.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (isHeaderViewType(viewType)) {
            View headerView = headerViews.get(viewType);
            return createHeaderFooterViewHolder(headerView);
        }


        if (isFooterViewType(viewType)) {
            View footerView = footerViews.get(viewType);
            return createHeaderFooterViewHolder(footerView);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as added and are never bound.
        if (isHeaderPosition(position)) {
            return;
        }
        if (isFooterPosition(position)) {
            return;
        }
        // Shifts past the headers; for example, with 2 headers position 3 binds wrapped item 1.
        adapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + headerViews.size() + footerViews.size();
    }

    public int getDataItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            // SparseArray keeps keys sorted and keys only grow, so keyAt(position) returns headers
            // in the order they were added.
            return headerViews.keyAt(position);
        }
        if (isFooterPosition(position)) {
            // Converts to a footer index; for example, with 2 headers, 5 items and 1 footer,
            // position 7 becomes 7 - 2 - 5 = 0 and returns key 2000.
            position = position - headerViews.size() - adapter.getItemCount();
            return footerViews.keyAt(position);
        }
        position = position - headerViews.size();
        return adapter.getItemViewType(position);
    }

    private RecyclerView.ViewHolder createHeaderFooterViewHolder(View itemView) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    private boolean isHeaderViewType(int viewType) {
        return headerViews.indexOfKey(viewType) > -1;
    }

    private boolean isFooterViewType(int viewType) {
        return footerViews.indexOfKey(viewType) > -1;
    }

    private boolean isHeaderPosition(int position) {
        return position > -1 && position < headerViews.size();
    }

    private boolean isFooterPosition(int position) {
        return position >= headerViews.size() + adapter.getItemCount() && position < headerViews.size() + adapter.getItemCount() + footerViews.size();
    }

    /**
     * 添加头部视图
     *
     * @param view
     */
    public void addHeaderView(View view) {
        // SparseArray.indexOfValue compares by identity, so adding the same View object twice is
        // ignored.
        if (headerViews.indexOfValue(view) < 0) {
            headerViews.put(BASE_ITEM_TYPE_HEADER++, view);
            notifyDataSetChanged();
        }
    }

    /**
     * 添加尾部视图
     *
     * @param view
     */
    public void addFooterView(View view) {
        if (footerViews.indexOfValue(view) < 0) {
            footerViews.put(BASE_ITEM_TYPE_FOOTER++, view);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除头部视图
     *
     * @param view
     */
    public void removeHeaderView(View view) {
        int index = headerViews.indexOfValue(view);
        if (index > -1) {
            // Removing leaves a gap in the keys but keeps the rest in order, so positions still
            // map through keyAt.
            headerViews.removeAt(index);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除尾部视图
     *
     * @param view
     */
    public void removeFooterView(View view) {
        int index = footerViews.indexOfValue(view);
        if (index > -1) {
            footerViews.removeAt(index);
            notifyDataSetChanged();
        }
    }


}
