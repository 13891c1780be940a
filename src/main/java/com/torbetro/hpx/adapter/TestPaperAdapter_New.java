/*
 * Binds test-paper rows in a RecyclerView through the base adapter, which inflates the layout
 * given by getLayoutId and calls bindData for each item. Each row shows the paper title, a learner
 * count and at most one of two badges.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.TestPaperBean;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

public class TestPaperAdapter_New extends BaseEasyRecyclerViewAdapter<TestPaperBean> {

    protected ListItemCallBack itemCallBack;
    private View.OnClickListener onClickListener;

    public TestPaperAdapter_New(Context context) {
        super(context);
    }

    @Override
    protected void bindData(final TestPaperBean bean, final int position, EasyRecyclerViewHolder holder) {
        TextView tv_title = holder.findViewById(R.id.tv_title);
        TextView tv_learned_count = holder.findViewById(R.id.tv_learned_count);
        TextView tv_submit_pager_count = holder.findViewById(R.id.tv_submit_pager_count);
        View tv_vip = holder.findViewById(R.id.tv_vip);
        ImageView img_zengsong = holder.findViewById(R.id.img_zengsong);

        // When is_vip_f is 1, the gift image shows and the VIP tag is hidden; otherwise the VIP
        // tag shows only when is_vip is 1. Both views are set in each branch, so recycled rows
        // never keep a stale visibility.
        if (bean.is_vip_f == 1) {
            tv_vip.setVisibility(View.GONE);
            img_zengsong.setVisibility(View.VISIBLE);
        } else {
            img_zengsong.setVisibility(View.GONE);
            tv_vip.setVisibility(bean.is_vip == 1 ? View.VISIBLE : View.GONE);
        }
        tv_title.setText(bean.p_title);
        // For example, p_stu_count 30 shows "30人学过", meaning 30 people have studied it.
        tv_learned_count.setText(bean.p_stu_count + "人学过");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_test_paper;
    }

    /**
     * Stores the callback; it replaces any earlier one.
     */
    public void setItemCallBack(ListItemCallBack callBack) {
        itemCallBack = callBack;
    }

    public interface ListItemCallBack {
        void onClick(EasyRecyclerViewHolder holder, View view, int position, long resId);
    }
}
