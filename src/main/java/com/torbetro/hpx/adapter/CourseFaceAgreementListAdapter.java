/*
 * Lists agreements for one class in a RecyclerView. Each row shows a numbered title, and a tap
 * opens the agreement web page with that agreement's id, url and status plus the class id.
 */
package com.torbetro.hpx.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.CourseAgreementWebviewActivity;
import com.torbetro.hpx.response.GetProtocolListResponse;

import im.utils.Constants;

import java.util.List;

/**
 * 面授课协议列表适配器
 */
public class CourseFaceAgreementListAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<GetProtocolListResponse> data;
    private String classId;

    public CourseFaceAgreementListAdapter(String classId) {
        this.classId = classId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent, R.layout.item_course_agreement_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getContext(), CourseAgreementWebviewActivity.class);
                // Reads the holder's current adapter position at tap time, so the extras match the
                // row even if items have moved since binding.
                intent.putExtra("type", data.get(holder.getAdapterPosition()).getId());
                intent.putExtra("url", data.get(holder.getAdapterPosition()).getUrl());
                intent.putExtra("status", data.get(holder.getAdapterPosition()).getStatus());
                intent.putExtra("classId", classId);
                holder.getContext().startActivity(intent);
            }
        });
        // Numbering comes from Constants.SIMPLIFIED_TITLE indexed by position, so that array must
        // have at least as many entries as data.
        holder.setText(R.id.title, Constants.SIMPLIFIED_TITLE[position] + "、" + data.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // data is null until setData is called, which makes the list show as empty.
        return data == null ? 0 : data.size();
    }

    public void setData(List<GetProtocolListResponse> data) {
        // Keeps the given list itself, not a copy, and redraws all rows.
        this.data = data;
        notifyDataSetChanged();
    }

    public String getClassId() {
        return classId;
    }
}
