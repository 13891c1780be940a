/*
 * Binds a list of strings to rows in a RecyclerView. The base adapter holds the data and calls
 * bindData for each row. Each string goes into the TextView with id tv inside the layout returned
 * by getLayoutId.
 */
package com.torbetro.hpx.test;

import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

class TestListAdapter extends BaseEasyRecyclerViewAdapter<String> {

    public TestListAdapter() {

    }

    public TestListAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void bindData(String item, int position, EasyRecyclerViewHolder holder) {
        ((TextView) holder.findViewById(R.id.tv)).setText(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_frag_test_item;
    }

}
