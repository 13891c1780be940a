/*
 * Shows course history grouped by date. Each outer row sets its date text and builds a nested
 * CourseHistoryChildAdapter for that day's course list, passing down the shared click listener.
 * setDate swaps the whole list and redraws it.
 */
package com.torbetro.hpx.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.CourseHistoryListEntity;

import java.util.List;

public class ViewCourseHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<CourseHistoryListEntity> data;
    private CourseHistoryChildAdapter.CourseHistoryItemClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_view_course_history);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CourseHistoryListEntity entity = data.get(position);
        holder.setText(R.id.date, entity.getDate());

        // A fresh child adapter is made on every bind, so nothing carries over between rebinds of
        // the same row.
        CourseHistoryChildAdapter adapter = new CourseHistoryChildAdapter();
        ((RecyclerView) holder.getView(R.id.recyclerView)).setAdapter(adapter);
        adapter.setData(entity.getCourseList());
        // Rows already bound keep the old listener; a later setListener reaches only rows bound
        // afterwards.
        adapter.setListener(listener);
    }

    @Override
    public int getItemCount() {
        // Before setDate is called, data is null and the list shows no rows.
        return data == null ? 0 : data.size();
    }

    public void setDate(List<CourseHistoryListEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setListener(CourseHistoryChildAdapter.CourseHistoryItemClickListener listener) {
        this.listener = listener;
    }
}
