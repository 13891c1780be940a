/*
 * Adapter for an expandable list of downloaded videos grouped by course. groupData gives the group
 * labels, and childData maps each group's position to its ChildItem list. Row views come from the
 * platform's simple list layouts and are reused when offered. Group rows show the group string and
 * child rows show ChildItem.getTitle(), fetched through getChild.
 */
package com.torbetro.hpx.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torbetro.hpx.download.model.ChildItem;

import java.util.List;
import java.util.Map;

/**
 * 已下载视频按课程分组：组为课程名，子项为视频标题；childData 的键是组的序号
 */
public class VideoP_BaseExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<String> groupData;
    private Map<Integer, List<ChildItem>> childData;

    public VideoP_BaseExpandableListAdapter(Context context, List<String> groupData, Map<Integer, List<ChildItem>> childData) {
        this.inflater = LayoutInflater.from(context);
        this.groupData = groupData;
        this.childData = childData;
    }

    @Override
    public int getGroupCount() {
        // groupData must be non-null; unlike childData there is no fallback.
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry has zero children. For example, groups 0 to 2 with keys only
        // for 0 and 1 give group 2 a count of 0, so getChild is never called for it.
        List<ChildItem> childs = childData.get(groupPosition);
        return childs == null ? 0 : childs.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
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
            // The parent supplies layout params, but attachToRoot is false because the list adds
            // the row itself.
            convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // getChild would fail for a group without an entry, but getChildrenCount returns 0 for
        // such groups, so this is never reached for them.
        ChildItem childItem = (ChildItem) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(childItem.getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and selected.
        return true;
    }
}
