/*
 * Lists search-history keywords as plain strings in a RecyclerView; tapping a row passes its
 * keyword to the listener.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.torbetro.common.utils.view.BaseRecyclerAdapter;
import com.torbetro.common.utils.view.RecyclerViewClickListener;
import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;

/**
 * 问答搜索历史 adapter
 */

public class QASearchHistoryAdapter extends BaseRecyclerAdapter<String> {

    RecyclerViewClickListener<String> listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_qa_search_hitory);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // data is the list held by BaseRecyclerAdapter, read by position.
        final String key = data.get(position);
        holder.setText(R.id.text, key);

        // The listener is called without a null check, so setListener must be called before any
        // row can be tapped.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemOnclick(key);
            }
        });

    }

    public void setListener(RecyclerViewClickListener<String> listener) {
        this.listener = listener;
    }


}
