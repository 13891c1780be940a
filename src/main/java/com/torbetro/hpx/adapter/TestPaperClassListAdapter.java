/*
 * Shows paper categories in a RecyclerView. The base adapter inflates the layout from getLayoutId,
 * and bindData fills each row with the item's title and icon.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.PaperClassItemBean;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

public class TestPaperClassListAdapter extends BaseEasyRecyclerViewAdapter<PaperClassItemBean> {

    private static final String TAG = "TestPaperClassListAdapter";

    public TestPaperClassListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(PaperClassItemBean item, int position, EasyRecyclerViewHolder holder) {
        TextView title = (TextView) holder.findViewById(R.id.title);
        ImageView icon = (ImageView) holder.findViewById(R.id.icon);
        title.setText(item.getTitle());
        // getIcon is used as a drawable resource id, so it must name a resource in this app's
        // package.
        icon.setImageResource(item.getIcon());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_paper_class_item;
    }
}
