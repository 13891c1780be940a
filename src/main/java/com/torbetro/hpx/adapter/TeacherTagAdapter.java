/*
 * Shows teacher names as toggleable tags in a RecyclerView. setData swaps in the backing list and
 * refreshes. Tapping a tag flips that entity's checked flag and redraws every row, and binding
 * turns the flag into the TextView's selected state. The checked state lives in the entities
 * themselves, so callers read the selections back through getData.
 */
package com.torbetro.hpx.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.TeacherEntity;

import java.util.List;

/**
 * 类描述： 讲师列表标签
 */
public class TeacherTagAdapter extends RecyclerView.Adapter<ViewHolder>{

    private List<TeacherEntity> data;
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent,R.layout.item_teacher_tag);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TeacherEntity entity = data.get(position);
        holder.setText(R.id.textView,entity.getName_teacher());
        // The click listener captures this row's entity; notifyDataSetChanged then rebinds every
        // row so the new selected state is drawn.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setChecked(!entity.isChecked());
                notifyDataSetChanged();
            }
        });
        TextView textView = holder.getView(R.id.textView);
        textView.setSelected(entity.isChecked());
    }

    @Override
    public int getItemCount() {
        // Until setData is called the list is null, so the count is zero and no row is bound.
        return data == null ? 0 : data.size();
    }

    public void setData(List<TeacherEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<TeacherEntity> getData() {
        return data;
    }
}
