/*
 * Feeds an expandable schedule list from two parallel lists: group titles in groupArray, and the
 * course entries of group i in childArray.get(i). Each group row shows its title and an up or down
 * arrow. Each child row shows date and weekday, time range, teacher, content and remarks, or a
 * placeholder for entries whose comment is "无课程表". Both row kinds cache their views in a holder
 * stored in the view tag, so recycled views skip the lookups.
 */
package com.torbetro.hpx.tab5_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.tab5_my.bean.MySheduleNewBean;
import com.torbetro.hpx.util.DateUtil;
import com.socks.library.KLog;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Group titles; index i pairs with childArray.get(i).
     */
    private List<String> groupArray;
    /**
     * Must have an entry for every group index, because getChildrenCount and getChildView index it
     * directly.
     */
    private List<List<MySheduleNewBean.CourseInfo>> childArray;

    public ExpandableListAdapter(Context mContext, List<String> groupArray, List<List<MySheduleNewBean.CourseInfo>> childArray) {
        this.mContext = mContext;
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    @Override
    public int getGroupCount() {
        // A null group list reports zero groups, so the list shows nothing.
        return groupArray == null ? 0 : groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // childArray is read without a null check, unlike groupArray.
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A new row is inflated with the parent for layout params but not attached. Its views are
        // looked up once and kept in the tag for reuse.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_group_view, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.groupHeader);
            holder.image = (ImageView) convertView.findViewById(R.id.expandableIcon);
            holder.tv_time_long = (TextView) convertView.findViewById(R.id.tv_time_long);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 设置组元素内容
        String groupName = groupArray.get(groupPosition);
        holder.text.setText(groupName);
        // 更换当组箭头方向
        int imageResource = isExpanded ? R.drawable.up : R.drawable.down;
        holder.image.setImageResource(imageResource);
        holder.image.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PastTravelViewHolder holder;
        if (convertView == null) {
            holder = new PastTravelViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_child_view_my_schedule, parent, false);

            holder.tv_attendance_record = (LinearLayout) convertView.findViewById(R.id.tv_attendance_record);

            holder.tv_data = (TextView) convertView.findViewById(R.id.tv_data);
            holder.title = (TextView) convertView.findViewById(R.id.pastTravelTitle);
            holder.tv_teacher = (TextView) convertView.findViewById(R.id.tv_teacher);
            holder.tv_course_content = (TextView) convertView.findViewById(R.id.tv_course_content);
            holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);

            holder.lin_normal_view = (LinearLayout) convertView.findViewById(R.id.lin_normal_view);
            holder.tv_empty_show = (TextView) convertView.findViewById(R.id.tv_empty_show);

            convertView.setTag(holder);
        } else {
            holder = (PastTravelViewHolder) convertView.getTag();
        }

        List<MySheduleNewBean.CourseInfo> childList = childArray.get(groupPosition);


        // The attendance-record block shows only on the first child of each group. Both branches
        // set visibility because a recycled view may carry the other state.
        if (childPosition != 0) {
            holder.tv_attendance_record.setVisibility(View.GONE);
        } else {
            holder.tv_attendance_record.setVisibility(View.VISIBLE);

        }
        MySheduleNewBean.CourseInfo courseInfo = childArray.get(groupPosition).get(childPosition);
        // A comment of exactly "无课程表" marks a no-schedule entry. Only the placeholder text is
        // shown for it, and the time fields are not parsed.
        if (courseInfo.getComment().equals("无课程表")) {
            holder.lin_normal_view.setVisibility(View.GONE);
            holder.tv_empty_show.setVisibility(View.VISIBLE);
        } else {
            holder.lin_normal_view.setVisibility(View.VISIBLE);
            holder.tv_empty_show.setVisibility(View.GONE);
            // Start and end times arrive as numeric strings and are parsed to long before going to
            // DateUtil; a non-numeric value throws NumberFormatException.
            long time_start = Long.parseLong(courseInfo.getTimeStart());
            long time_end = Long.parseLong(courseInfo.getTimeEnd());

            KLog.json("==========" + DateUtil.longToTime(time_end));


            // Date on the first line, weekday on the second, both from the start time.
            holder.tv_data.setText(DateUtil.longToDateOnly(time_start) + "\n" + DateUtil.getWeek(time_start));
            // Shows the start and end times joined by a dash.
            holder.title.setText(DateUtil.longToTime(time_start) + "-" + DateUtil.longToTime(time_end));
            holder.tv_teacher.setText(courseInfo.getTeacher());
            holder.tv_course_content.setText(courseInfo.getComment());
            holder.tv_remarks.setText(courseInfo.getComment_app());
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the group row's views, found once when the row is inflated.
     */
    class GroupViewHolder {
        TextView text;
        ImageView image;
        TextView tv_time_long;

    }

    /**
     * Holds the child row's views, found once when the row is inflated.
     */
    class PastTravelViewHolder {
        TextView departure;
        TextView title;
        LinearLayout tv_attendance_record;
        TextView tv_data;

        TextView tv_teacher;
        TextView tv_course_content;
        TextView tv_remarks;

        LinearLayout lin_normal_view;
        TextView tv_empty_show;

    }

}
