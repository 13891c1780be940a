/*
 * Backs an expandable list in which each map key becomes a group, and each group has exactly one
 * child holding that key's whole answer list. The child row wraps a GridView filled by
 * Single_multipleAdapter, and clicks on grid items are passed on to the listener given to the
 * constructor. Group order follows the map's key iteration, and the data is fixed at construction,
 * since no method replaces it. KLog calls trace the sizes as the structure is built and read.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.AnswerBean;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PaperResultPopAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<String> mGroups = new ArrayList<>();
    /**
     * Three levels: group, then its list of children (one per group here), then the answers shown
     * in that child's grid.
     */
    private List<List<List<AnswerBean>>> mChilds = new ArrayList<>();
    private ClickItemListener mListener;

    public PaperResultPopAdapter(Map<String, List<AnswerBean>> mData, Context mContext, ClickItemListener listener) {
        // A null map leaves both lists empty, so the list shows nothing.
        if (mData != null) {
            for (String key : mData.keySet()) {
                mGroups.add(key);
                List<AnswerBean> list = mData.get(key);
                KLog.i("--------", "--11111--" + list.size());
                List<List<AnswerBean>> b = new ArrayList<>();
                b.add(list);
                mChilds.add(b);
            }
        }

        KLog.i("------", "---------" + mGroups);
        // The guard keeps get(0) from failing when there are no groups; get(0).get(0) is then
        // reachable, because every group is given one child.
        if (!mChilds.isEmpty()) {
            KLog.i("------", "---2222----" + mChilds.size() + "----" + mChilds.get(0).size() + "---------" + mChilds.get(0).get(0).size());
        }

        KLog.i("--------", "------"+mChilds);
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (mChilds != null) {
            // For groups built by the constructor this is 1.
            size = mChilds.get(groupPosition).size();
        }
        KLog.i("--------", "---3333----" + size +"------"+groupPosition);
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChilds.get(groupPosition).get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_paper_result_group_item, parent, false);
            mHolder = new GroupViewHolder();
            mHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tvQuestionType);
            convertView.setTag(mHolder);
        } else {
            // Group rows reuse the holder kept in the view's tag; child rows below do not.
            mHolder = (GroupViewHolder) convertView.getTag();
        }
        mHolder.tvGroupName.setText(mGroups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // child views are always inflated anew
        convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_paper_result_pop_child_item, parent, false);
        ChildViewHolder mHolder = new ChildViewHolder();
        mHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);

        // The grid gets the full answer list of this group's single child.
        Single_multipleAdapter adapter = new Single_multipleAdapter(mContext, mChilds.get(groupPosition).get(childPosition));
        KLog.i("--------", "---4444----" + mChilds.get(groupPosition).get(childPosition).size());
        adapter.setListener(new Single_multipleAdapter.ClickItemListener() {
            @Override
            public void itemClick(View v, int position) {
                if (mListener != null) {
                    // position is the index within this group's grid, not a group or child
                    // position.
                    mListener.itemClick(v, position);
                }
            }
        });
        mHolder.gridView.setAdapter(adapter);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class GroupViewHolder {
        TextView tvGroupName;
    }

    class ChildViewHolder {
        GridView gridView;
    }
    public interface ClickItemListener {
        void itemClick(View v, int position);
    }

}
