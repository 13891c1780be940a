/*
 * Shows a list of study plans, one row per StudyPlanBean, each showing only the plan's
 * classes_name; SuperAdapter inflates layout_study_plan_list_item and calls onBind with each row's
 * bean.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.StudyPlanBean;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 学习计划列表Adapter
 */
public class StudyPlanListAdapter extends SuperAdapter<StudyPlanBean> {

    public StudyPlanListAdapter(Context context, List<StudyPlanBean> items) {
        super(context, items, R.layout.layout_study_plan_list_item);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StudyPlanBean item) {
        TextView  tvName      = holder.findViewById(R.id.tvName);

        tvName.setText(item.classes_name);

    }
}
