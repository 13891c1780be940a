/*
 * Shows study-circle items in a list. It names the row layout and writes each item's title into
 * it, and BaseListAdapter handles list storage and the binding calls.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseListAdapter;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.databinding.AdapterStudyCircleDingListBinding;

import java.util.List;

public class StudyCircleDingAdapter extends BaseListAdapter<StudyCircleListItemBean> {

    public StudyCircleDingAdapter(List<StudyCircleListItemBean> list) {
        super(list);
    }

    public StudyCircleDingAdapter(List<StudyCircleListItemBean> list, Context context) {
        super(list, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_study_circle_ding_list;
    }

    /**
     * The cast relies on binding being the class generated for the layout that getLayoutId
     * returns.
     */
    @Override
    protected void bindData(ViewDataBinding binding, StudyCircleListItemBean bean) {
        ((AdapterStudyCircleDingListBinding) binding).title.setText(bean.getTitle());

    }
}
