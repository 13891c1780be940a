/*
 * Lists today's live courses in a RecyclerView, filling in time range, date, title and teacher for
 * each InfoBean. Tapping in_course first checks agree_status: "0" opens CourseAgreementDialog with
 * the class, live and protocol details. Any other agree_status dispatches on intolive, sending "0"
 * to livePlayback and "1" to liveCourse on the listener registered through setListener.
 */
package com.torbetro.hpx.IAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.CourseAgreementDialog;
import com.torbetro.hpx.bean.LiveCalendarCourseInfo;

import java.util.List;

/**
 * 首页-今日课程适配器
 */

public class HomeTodayCourseAdapter extends RecyclerView.Adapter<HomeTodayCourseAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference and never copied here, so getItemCount and every bind read the caller's
     * list directly, and changes to it need an adapter notify.
     */
    private List<LiveCalendarCourseInfo.InfoBean> live_infos;

    private OnItemClickListener listener;

    public HomeTodayCourseAdapter(Context mContext, List<LiveCalendarCourseInfo.InfoBean> live_infos) {
        this.mContext = mContext;
        this.live_infos = live_infos;
    }

    @Override
    public HomeTodayCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.home_today_course_item, parent, false);
        HomeTodayCourseAdapter.ViewHolder holder = new HomeTodayCourseAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeTodayCourseAdapter.ViewHolder holder, final int position) {

        // Start and end are joined with a hyphen, e.g. "09:00" and "10:30" become "09:00-10:30".
        holder.course_time.setText(live_infos.get(position).getTimeStart() + "-" + live_infos.get(position).getTimeEnd());
        holder.course_date.setText(live_infos.get(position).getDate());
        holder.course_title.setText(live_infos.get(position).getLivename());

        holder.teacher_name.setText(live_infos.get(position).getTeacher());
        holder.in_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveCalendarCourseInfo.InfoBean bean = live_infos.get(position);

                // agree_status must be non-null, since equals is called on it directly.
                if (bean.getAgree_status().equals("0")){
                    new CourseAgreementDialog(mContext).setForm(1).setClassId(bean.getClassId()).setClassName(bean.getLivename())
                            .setLiveId(bean.getId()).setIntoLive(bean.getIntolive())
                            .setProtocol_id(bean.getProtocol_id())
                            .show();
                } else {

                    //0 回放; 1.直播
                    if ("0".equals(bean.getIntolive())){
                        // Without a registered listener, or with an intolive other than "0" or
                        // "1", the tap does nothing.
                        if (listener != null){
                            listener.livePlayback(bean);
                        }
                    } else if ("1".equals(bean.getIntolive())) {
                        if (listener != null){
                            listener.liveCourse(bean);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return live_infos.size();
    }

    /**
     * Looks up the five TextViews once per created holder, so each bind only sets text and
     * listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView course_time;//课程时间
        TextView course_date;//课程日期
        TextView course_title;//课程标题
        TextView teacher_name;//教师姓名
        TextView in_course;//参与课程


        public ViewHolder(View view) {
            super(view);
            course_time = (TextView) view.findViewById(R.id.course_time);
            course_title = (TextView) view.findViewById(R.id.course_title);
            course_date = (TextView) view.findViewById(R.id.course_date);
            teacher_name = (TextView) view.findViewById(R.id.teacher_name);
            in_course = (TextView) view.findViewById(R.id.in_course);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives in_course taps once agree_status is not "0", split by whether intolive is "0" or
     * "1".
     */
    public interface OnItemClickListener{
        void livePlayback(LiveCalendarCourseInfo.InfoBean bean);
        void liveCourse(LiveCalendarCourseInfo.InfoBean bean);
    }
}
