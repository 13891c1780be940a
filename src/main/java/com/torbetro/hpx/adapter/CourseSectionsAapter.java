/*
 * Lists live course sessions. Each row shows the name, a start–end time from AppUtils.formateTime,
 * and a status label and button chosen by the living code (0 not started, 1 live, 2 or 3 ended).
 * Taps open the course detail screen, except the button on a live session the user has booked,
 * which starts live playback through PlayHelper. The context given at construction both inflates
 * rows and starts those screens; setData replaces the list and redraws everything.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.utils.view.ViewHolder;
import com.torbetro.hpx.IUtils.PlayHelper;
import com.torbetro.hpx.R;
import com.torbetro.hpx.entity.HomePublicCourseInfo;
import com.torbetro.hpx.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseSectionsAapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Starts empty rather than null, though setData can still store null, which getItemCount
     * treats as zero rows.
     */
    private List<HomePublicCourseInfo> data = new ArrayList<>();
    private final Context context;

    public CourseSectionsAapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return ViewHolder.createViewHolder(context, parent, R.layout.item_courses_sections);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HomePublicCourseInfo entity = data.get(position);
        holder.setText(R.id.name, entity.getLive_name());
        holder.setText(R.id.tv_time, AppUtils.formateTime(entity.getTime_start(), entity.getTime_end()));
        //0未开始,1直播中，2、3已结束
        if (entity.getLiving() == 0) {//未开始
            holder.setText(R.id.status, "未开始");
            holder.setText(R.id.button, "未开始");
            holder.getView(R.id.living_icon).setVisibility(View.GONE);
        } else if (entity.getLiving() == 1) {//直播中
            holder.setText(R.id.status, "直播中");
            holder.setText(R.id.button, "进入直播");
            holder.getView(R.id.living_icon).setVisibility(View.VISIBLE);
        } else if (entity.getLiving() == 2) {//已结束
            holder.setText(R.id.status, "已结束");
            holder.setText(R.id.button, "查看回放");
            holder.getView(R.id.living_icon).setVisibility(View.GONE);
        } else if (entity.getLiving() == 3) {//已结束
            holder.setText(R.id.status, "已结束");
            holder.setText(R.id.button, "查看回放");
            holder.getView(R.id.living_icon).setVisibility(View.GONE);
        }
        // The button and the whole row each get a listener; a tap on the button is consumed by the
        // button's listener, so only taps elsewhere reach the row listener.
        holder.getView(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getLiving() == 0) {//未开始
                    AppUtils.jumpCourseDetail(context, entity);
                } else if (entity.getLiving() == 1) { //直播中
                    // Only a booked session (appointmented == 1) goes straight to live playback;
                    // an unbooked live session opens the detail screen instead.
                    if (entity.getAppointmented() == 1){
                        PlayHelper.livePlay(context, entity);
                    }else {
                        AppUtils.jumpCourseDetail(context, entity);
                    }
                } else if (entity.getLiving() == 2) {//已结束
                    AppUtils.jumpCourseDetail(context, entity);
                } else if (entity.getLiving() == 3) {//已结束
                    AppUtils.jumpCourseDetail(context, entity);
                }
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap outside the button opens the detail screen, whatever the session's
                // living state.
                AppUtils.jumpCourseDetail(context,entity);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public void setData(List<HomePublicCourseInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
