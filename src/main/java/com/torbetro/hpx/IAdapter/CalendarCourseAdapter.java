/*
 * Shows calendar course entries in a RecyclerView. Each card gives its time range, comment and
 * live name over a background that rotates among three images. The caller supplies data through
 * setData and may set a CalendarCourseListener. The action label on each card depends on the
 * entry's intolive value. Tapping the action first checks the entry's agreement status: entries
 * not yet agreed open a course agreement dialog, and the rest go to the listener as playback for
 * "0" or live class for "1".
 */
package com.torbetro.hpx.IAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.CourseAgreementDialog;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;
import com.torbetro.hpx.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CalendarCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty so getItemCount is 0 before setData. setData then stores the caller's own list
     * reference, not a copy, so later edits to that list show only after another notify call.
     */
    private List<LiveCalendarCourseInfo.InfoBean> listData = new ArrayList<>();
    /**
     * Optional; while it is null, taps on entries whose agreement is accepted do nothing.
     */
    private CalendarCourseListener listener;

    public CalendarCourseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<LiveCalendarCourseInfo.InfoBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setListener(CalendarCourseListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_live_calendar_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int bgId = R.mipmap.course_bg_r;
        // Cycles blue, r, y by position. For example, position 4 gives 4 % 3 = 1, so course_bg_r
        // is used.
        switch (position % 3) {
            case 0:
                bgId = R.mipmap.course_bg_blue;
                break;
            case 1:
                bgId = R.mipmap.course_bg_r;
                break;
            case 2:
                bgId = R.mipmap.course_bg_y;
                break;
            default:
                break;
        }
        final ScheduleViewHolder viewHolder = (ScheduleViewHolder) holder;
        viewHolder.llRoot.setBackgroundResource(bgId);

        final LiveCalendarCourseInfo.InfoBean infoBean = listData.get(position);
        // The label reads "course time:" followed by start and end joined with a dash.
        viewHolder.tv1.setText("课程时间：" + infoBean.getTimeStart() + " - " + infoBean.getTimeEnd());
        viewHolder.tv2.setText(infoBean.getComment());
        viewHolder.tv3.setText(infoBean.getLivename());

        // Only the exact strings "0" (live playback label) and "1" (enter classroom label) change
        // the text. Any other value leaves whatever text the view already had from the layout or
        // an earlier bind.
        if (!StringUtil.isNull(infoBean.getIntolive()) && "0".equals(infoBean.getIntolive())) {
            viewHolder.tvGo.setText("直播回放");
        } else if (!StringUtil.isNull(infoBean.getIntolive()) && "1".equals(infoBean.getIntolive())) {
            viewHolder.tvGo.setText("进入课堂");
        }

        viewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要学员同意 课程服务协议
                if (infoBean.getAgree_status().equals("0")) {
                    // Shown instead of notifying the listener. It carries form 1 plus the entry's
                    // class id, live name, live id, intolive value and protocol id.
                    new CourseAgreementDialog(mContext)
                            .setForm(1)
                            .setClassId(infoBean.getClassId())
                            .setClassName(infoBean.getLivename())
                            .setLiveId(infoBean.getId())
                            .setIntoLive(infoBean.getIntolive())
                            .setProtocol_id(infoBean.getProtocol_id())
                            .show();
                }else {

                    // Follows the same intolive rule as the label: "0" goes to livePlayback, "1"
                    // to liveCourse, and anything else is ignored.
                    if ("0".equals(infoBean.getIntolive())) {
                        if (listener != null) {
                            listener.livePlayback(infoBean);
                        }
                    } else if ("1".equals(infoBean.getIntolive())) {
                        if (listener != null) {
                            listener.liveCourse(infoBean);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    protected class ScheduleViewHolder extends RecyclerView.ViewHolder {
        protected TextView tv1, tv2, tv3;
        protected TextView tvGo;
        protected LinearLayout llRoot;

        public ScheduleViewHolder(View view) {
            super(view);
            tv1 = (TextView) view.findViewById(R.id.tv1);
            tv2 = (TextView) view.findViewById(R.id.tv2);
            tv3 = (TextView) view.findViewById(R.id.tv3);
            tvGo = (TextView) view.findViewById(R.id.tv_go);
            llRoot = view.findViewById(R.id.root);
        }
    }

    public interface CalendarCourseListener {
        void livePlayback(LiveCalendarCourseInfo.InfoBean infoBean);

        void liveCourse(LiveCalendarCourseInfo.InfoBean infoBean);
    }
}
