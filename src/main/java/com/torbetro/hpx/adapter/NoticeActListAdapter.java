/*
 * Shows notice and activity items by inflating notice_item and copying each AbsNoticeBean's title
 * and content into two TextViews. This class supplies only the layout id and the per-row binding;
 * list storage and holder handling come from BaseEasyRecyclerViewAdapter.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hpx.bean.notice.AbsNoticeBean;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

/**
 * 公告活动列表的Adapter
 */

public class NoticeActListAdapter extends BaseEasyRecyclerViewAdapter<AbsNoticeBean> {
    private static final String TAG = "NoticeActListAdapter";
    public NoticeActListAdapter(Context context) {
        super(context);
    }



    @Override
    protected void bindData(AbsNoticeBean data, int position, EasyRecyclerViewHolder holder) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);

        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.notice_item;
    }
}
