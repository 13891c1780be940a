package com.torbetro.hpx.tab3_study.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.home_profrssional.LiveCourseBean;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Adapter that binds LiveCourseBean items to the list layout, looking up the row's text views for
 * the appointment marker, live time, type label, name, type and teacher.
 */
public class LiveCourseRemindAdapter extends SuperAdapter<LiveCourseBean> {


    public LiveCourseRemindAdapter(Context context) {
        // Starts with a null data list and registers no click listener, unlike the study-record
        // adapters.
        super(context, null, R.layout.list);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, LiveCourseBean item) {
        // Despite its img_ prefix, img_make_an_appointment is read as a TextView, so the layout
        // must declare it as one or the cast fails.
        TextView img_mk = holder.findViewById(R.id.img_make_an_appointment);
        TextView tv_live_time = holder.findViewById(R.id.tv_live_time);
        TextView btn_live_type_name = holder.findViewById(R.id.btn_live_type_name);
        TextView tv_live_name = holder.findViewById(R.id.tv_live_name);
        TextView tv_live_type = holder.findViewById(R.id.tv_live_type);
        TextView tv_teacher = holder.findViewById(R.id.tv_teacher);
    }
}
