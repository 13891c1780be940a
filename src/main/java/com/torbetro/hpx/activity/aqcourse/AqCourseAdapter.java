/*
 * Binds AdCourseBean.DataBean rows into course cards for both list fragments, using the type
 * string to pick a replay card ("play") or a live-status card (any other value). It keeps the
 * caller's list by reference, so it shows whatever the owning fragment has added once that
 * fragment calls notifyDataSetChanged. Tapping a card opens AdCourseDetailsActivity with the row
 * id and the same type.
 */
package com.torbetro.hpx.activity.aqcourse;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.utils.GlideUtils;

import java.util.List;

public class AqCourseAdapter extends RecyclerView.Adapter<AqCourseAdapter.ViewHolder> {
    private Context context;

    /**
     * The owning fragment's list itself; the adapter never copies or changes it.
     */
    private List<AdCourseBean.DataBean> datas;

    /**
     * "play" selects replay cards; AqLiveFragment passes "live", which takes the status branch.
     */
    private String type;

    public AqCourseAdapter(Context context, List<AdCourseBean.DataBean> datas, String type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(context).inflate(R.layout.aq_course_item, parent, false);
        return new ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdCourseBean.DataBean dataBean = datas.get(position);
        holder.title.setText(dataBean.getName());
        // time_start and time_end arrive as strings and must hold whole numbers, since
        // Long.parseLong throws NumberFormatException on anything else.
        holder.time.setText(AppUtils.formateTime(Long.parseLong(dataBean.getTime_start()), Long.parseLong(dataBean.getTime_end())));
        holder.c_number.setText(dataBean.getSection() + "课时");
        holder.p_number.setText(dataBean.getAppointment_count() + "人已报名");
        // The price string is shown as given, with no formatting.
        holder.free_tag.setText(dataBean.getPrice());

        GlideUtils.loadCourseCornerImage(context, dataBean.getPublic_img(), R.drawable.round_fff7f7f7_full, R.drawable.round_fff7f7f7_full, holder.coursePic);
        /** play是直播回放**/
        if (type.equals("play")) {
            holder.onclickBt.setText("查看回放");
            holder.liveStatusLy.setVisibility(View.GONE);
        } else {
            // The status row is made visible again on every bind because views from a replay card
            // may have hidden it.
            holder.liveStatusLy.setVisibility(View.VISIBLE);
            // during "0" means the session is today, and living picks the status: "2" ended, "1"
            // live with the status icon, "0" not yet started.
            if (dataBean.getDuring().equals("0")) {
                if (dataBean.getLiving().equals("2")) {//直播已结束
                    holder.liveStatusIv.setVisibility(View.GONE);
                    holder.liveStatus.setText("直播已结束");
                    // is_bespoke "1" shows the already-registered label; any other value shows the
                    // register label.
                    if (dataBean.getIs_bespoke().equals("1")) {
                        holder.onclickBt.setText("已报名");
                    } else {
                        holder.onclickBt.setText("报名");
                    }
                } else if (dataBean.getLiving().equals("1")) {//正在直播
                    holder.liveStatusIv.setVisibility(View.VISIBLE);
                    holder.liveStatus.setText("正在直播");
                    holder.onclickBt.setText("进入直播");
                } else if (dataBean.getLiving().equals("0")) {//未开始直播
                    holder.liveStatusIv.setVisibility(View.GONE);
                    holder.liveStatus.setText("今日直播");
                    if (dataBean.getIs_bespoke().equals("1")) {
                        holder.onclickBt.setText("已报名");
                    } else {
                        holder.onclickBt.setText("报名");
                    }
                }

            } else {//未开始直播
                holder.liveStatusIv.setVisibility(View.GONE);
                holder.liveStatus.setText("距离直播还有" + dataBean.getDuring() + "天");
                if (dataBean.getIs_bespoke().equals("1")) {
                    holder.onclickBt.setText("已报名");
                } else {
                    holder.onclickBt.setText("报名");
                }
            }

        }

        // A new listener is set on each bind and captures this row's dataBean, so a recycled
        // holder opens the row it currently shows.
        holder.onclick_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AdCourseDetailsActivity.class);
                intent.putExtra("answer_id", dataBean.getId());
                intent.putExtra("type", type);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it grows as soon as the fragment appends rows.
        return datas.size();
    }

    /**
     * Looks up each child view once per inflated card, so onBindViewHolder only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout onclick_ly;
        ImageView coursePic;
        TextView liveStatus;
        RelativeLayout liveStatusLy;
        ImageView liveStatusIv;
        TextView title;
        TextView time;
        TextView c_number;
        TextView p_number;
        TextView free_tag;
        TextView onclickBt;


        public ViewHolder(View itemView) {
            super(itemView);
            onclick_ly = itemView.findViewById(R.id.onclick_ly);
            coursePic = itemView.findViewById(R.id.coursePic);
            liveStatus = itemView.findViewById(R.id.liveStatus);
            liveStatusLy = itemView.findViewById(R.id.liveStatusLy);
            liveStatusIv = itemView.findViewById(R.id.liveStatusIv);
            title = itemView.findViewById(R.id.title);
            time  = itemView.findViewById(R.id.time);
            c_number = itemView.findViewById(R.id.c_number);
            p_number = itemView.findViewById(R.id.p_number);
            free_tag = itemView.findViewById(R.id.free_tag);
            onclickBt = itemView.findViewById(R.id.onclickBt);
        }
    }
}
