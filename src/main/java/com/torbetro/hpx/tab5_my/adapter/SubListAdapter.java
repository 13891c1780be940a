/*
 * Adapts live-course records to two-line rows. The first line holds the course name. The second
 * holds the start and end times joined by a dash, followed by the teacher name when there is one.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hpx.adapter.MBaseAdapter;
import com.torbetro.hpx.bean.LiveCourseNewBean;

import java.util.List;

/**
 * 一门直播课下的听课记录：课名，开始—结束时间与讲师
 */
public class SubListAdapter extends MBaseAdapter<LiveCourseNewBean> {

    public SubListAdapter(Context context, List<LiveCourseNewBean> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        LiveCourseNewBean bean = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.livename);
        // Example: start 09:00 and end 10:30 give "09:00—10:30". A null time shows as the text
        // null, since string concatenation turns null into "null".
        String time = bean.time_start + "—" + bean.time_end;
        // The teacher is added after two spaces only when the name is neither null nor empty,
        // giving e.g. "09:00—10:30  T".
        if (!TextUtils.isEmpty(bean.teacher_name)) {
            time += "  " + bean.teacher_name;
        }
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(time);
        return convertView;
    }
}
