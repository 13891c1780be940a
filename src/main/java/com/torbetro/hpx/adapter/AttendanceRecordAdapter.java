/*
 * Feeds an expandable list with one group per LiveNowBean, whose children are the
 * ClassRoomChildBean rows at the same index in childArray. Group rows show the name and thumbnail
 * with the live-room entry hidden. Child rows show a name and the start–end time.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.fragment.video.bean.LiveNowBean;
import com.torbetro.hpx.tab5_my.bean.ClassRoomChildBean;
import com.torbetro.hpx.util.BitmapUtilsGenerator;

import java.util.List;

/**
 * 考勤记录：每组一个直播班，展开后是该班的听课记录；childArray 的第 i 项是第 i 组的记录
 */
public class AttendanceRecordAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<LiveNowBean> groupArray;
    /**
     * The outer index follows groupArray. The list may be shorter than groupArray, and the extra
     * groups then have no children.
     */
    private List<List<ClassRoomChildBean>> childArray;

    public AttendanceRecordAdapter(Context context, List<LiveNowBean> groupArray, List<List<ClassRoomChildBean>> childArray) {
        this.mContext = context;
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    /**
     * Replaces the children without notifying the list; call notifyDataSetChanged afterwards so
     * the list redraws.
     */
    public void setChildData(List<List<ClassRoomChildBean>> childArray) {
        this.childArray = childArray;
    }

    @Override
    public int getGroupCount() {
        return groupArray == null ? 0 : groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list, no entry for this group, or a null inner list all count as zero; for
        // example, three groups with two child lists give group 2 no children.
        if (childArray == null || groupPosition >= childArray.size() || childArray.get(groupPosition) == null) {
            return 0;
        }
        return childArray.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Unlike the count methods, this has no bounds or null check, so positions must come from
        // the counts above.
        return groupArray.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_group_view, parent, false);
        }
        LiveNowBean bean = groupArray.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_class_name)).setText(bean.livename);
        // The enter-live-room view is hidden on every group row.
        convertView.findViewById(R.id.tv_into_live_room).setVisibility(View.GONE);
        ImageView imgIcon = (ImageView) convertView.findViewById(R.id.img_icon);
        // An empty thumbnail URL skips loading and leaves the image view as it is.
        if (!TextUtils.isEmpty(bean.getLivethumb())) {
            BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default).display(imgIcon, bean.getLivethumb());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The second line is time_start and time_end joined by an em dash.
        ClassRoomChildBean bean = childArray.get(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(bean.livename);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(bean.time_start + "—" + bean.time_end);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so child clicks reach the list's listener.
        return true;
    }
}
