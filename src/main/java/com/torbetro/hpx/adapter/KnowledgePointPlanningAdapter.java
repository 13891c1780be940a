/*
 * Lists knowledge points with 1-based numbering and shows a "played" marker only on items whose
 * is_learn is 1.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AbilitygetListBean;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

public class KnowledgePointPlanningAdapter extends BaseQuickAdapter<AbilitygetListBean.DataBean, QuickViewHolder> {
    @Override
    protected void onBindViewHolder(QuickViewHolder holder, int position, AbilitygetListBean.DataBean item) {
        // position is 0-based, so the first item with title "Intro" shows as "1.Intro".
        holder.setText(R.id.mTitleTv, (position + 1) + "." + item.getTitle());
        // Both branches set the marker's visibility, so a recycled row never keeps the previous
        // item's state.
        if (item.getIs_learn() == 1) {
            holder.setVisible(R.id.mPlayTv, true);
            holder.setText(R.id.mPlayTv, "已播放");
        } else {
            holder.setVisible(R.id.mPlayTv, false);
        }
    }

    @Override
    protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.item_knowledge_point_planning_item, parent);
    }
}
