/*
 * RecyclerView adapter listing class sessions. Each row shows the name, the address and a time
 * range built from second-based timestamps. A status is chosen by comparing the current time with
 * the session's start and end, and the button label comes from the sign-in and sign-out status.
 * Tapping the button opens FaceClassSignActivity, and tapping the row opens
 * FaceClassDetailActivity; both pass the bean after stamping it with classId. setData replaces the
 * list, while addData appends to it.
 */
package com.torbetro.hpx.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.IUtils.DateFormatUtils;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FaceClassDetailActivity;
import com.torbetro.hpx.activity.FaceClassSignActivity;
import com.torbetro.hpx.entity.FaceClassBean;

import java.util.List;

public class FaceClassListAdapter extends RecyclerView.Adapter<ViewHolder> {
    private List<FaceClassBean> data;
    /**
     * Written onto the bean at click time, so setClassId must be called before rows are tapped.
     */
    private String classId;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.item_face_class_list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TextView status = (TextView) holder.getView(R.id.status);
        final FaceClassBean info = data.get(position);
        holder.setText(R.id.name, info.getName());
        holder.setText(R.id.address, info.getAddress()+info.getDetailed_address());
        // Timestamps are seconds and are multiplied by 1000L as a long, so 2,000,000,000 s becomes
        // 2,000,000,000,000 ms without int overflow.
        holder.setText(R.id.time, DateFormatUtils.formateTime(info.getStart_time() * 1000L, "MM月dd日  E  HH:mm") + "—" + DateFormatUtils.formateTime(info.getEnd_time() * 1000L, "HH:mm"));
        holder.setText(R.id.name, info.getName());
        TextView button = (TextView) holder.getView(R.id.button);
        // Alpha and the mark are reset each bind because recycled rows may still carry the ended
        // styling.
        button.setAlpha(1f);
        // Seconds, the same unit as the start and end times.
        long l = System.currentTimeMillis() / 1000;
        holder.getView(R.id.mark).setVisibility(View.GONE);
        // Comparisons are strict: with start 100, end 200 and now 150, or now exactly 100 or 200,
        // the row falls to the in-progress branch.
        if (l < info.getStart_time()) {
            status.setText("待上课");
            status.setTextColor(Color.parseColor("#208FF8"));
        } else if (l > info.getEnd_time()) {
            status.setText("已结束");
            status.setTextColor(Color.parseColor("#999999"));
            button.setAlpha(0.4f);
            holder.getView(R.id.mark).setVisibility(View.VISIBLE);
        } else {
            status.setText("上课中");
            status.setTextColor(Color.parseColor("#208FF8"));
        }
        // Sign-in 0 shows sign-in. Sign-in 1 shows signed out when the sign-out status is 1 or 2,
        // and sign-out otherwise.
        if (info.getSignin_status() == 0) {
            button.setText("签 到");
            button.setTextColor(Color.parseColor("#208FF8"));
            button.setBackgroundResource(R.mipmap.blue_corner_rect);
        } else if (info.getSignin_status() == 1) {
            if (info.getSignout_status() == 1 || info.getSignout_status() == 2) {
                button.setText("已签退");
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setBackgroundResource(R.mipmap.blue_corner_bg);
            } else {
                button.setText("签 退");
                button.setTextColor(Color.parseColor("#ffffff"));
                button.setBackgroundResource(R.mipmap.blue_corner_bg);
            }
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getContext(), FaceClassSignActivity.class);
                // The bean in the list is changed in place before it is added as the extra.
                info.setClass_id(classId);
                intent.putExtra("classInfo", info);
                holder.getContext().startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(holder.getContext(), FaceClassDetailActivity.class);
                info.setClass_id(classId);
                intent.putExtra("classInfo", info);
                holder.getContext().startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, shows zero rows.
        return data == null ? 0 : data.size();
    }

    public void setData(List<FaceClassBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addData(List<FaceClassBean> data) {
        // Appends into the list object passed to setData, so setData must come first with a list
        // that supports addAll.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
}
