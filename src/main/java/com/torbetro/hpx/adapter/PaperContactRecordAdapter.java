/*
 * Backs an expandable list in which each group is a text label (shown in the time field) and its
 * children are paper records, with mGroups and mChilds kept as parallel lists indexed by group
 * position. Each child row shows the title, the question count and progress, plus buttons that
 * report "continue" or "do again" to a CallClickLiseter. In edit mode, rows show a checkbox area,
 * and mSelectMap records the chosen rows as group position to a list of child positions. editShow,
 * and updateNotifiAll with true, reset that selection. selectAll and editReverse change it in
 * bulk, and getSelectData hands the live map to the caller.
 */
package com.torbetro.hpx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.bean.PaperRecordBean;
import com.torbetro.hpx.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperContactRecordAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mGroups;
	/**
	 * Entry i holds the children of group i; getChildrenCount returns 0 when an entry is missing
	 * or null.
	 */
	private List<List<PaperRecordBean.RecordBean>> mChilds;

	private CallClickLiseter mClickLiseter;

	/**
	 * Keys and values are list positions, not record ids, so they refer to whatever order the
	 * lists had when the rows were selected.
	 */
	private Map<Integer, List<Integer>> mSelectMap;
	private boolean mIsEdit;

	public PaperContactRecordAdapter(List<String> groups, List<List<PaperRecordBean.RecordBean>> allChildData,
			Context context) {
		this.mGroups = groups;
		this.mChilds = allChildData;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		mSelectMap = new HashMap<>();
	}

	/**
	 * Unlike updateNotifiAll, this keeps the current selection and edit mode, even though the
	 * positions they refer to may now point at different records.
	 */
	public void updataAll(List<String> groups, List<List<PaperRecordBean.RecordBean>> allChildData) {
		this.mGroups = groups;
		this.mChilds = allChildData;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the lists already held, so those lists must be mutable, and the caller's own
	 * lists (from the constructor or updataAll) are changed in place.
	 */
	public void addData(List<String> groups, List<List<PaperRecordBean.RecordBean>> allChildData) {
		this.mGroups.addAll(groups);
		this.mChilds.addAll(allChildData);
		notifyDataSetChanged();
	}

	public void setCallListener(CallClickLiseter clickLiseter) {
		this.mClickLiseter = clickLiseter;
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getGroupCount() {
		return mGroups == null ? 0 : mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (mChilds != null && mChilds.size() > groupPosition && mChilds.get(groupPosition) != null)
			return mChilds.get(groupPosition).size();
		else
			return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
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
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder mGroupViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.paper_contact_record_group_item, parent, false);
			mGroupViewHolder = new GroupViewHolder();
			mGroupViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			mGroupViewHolder.rlCheckbox = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
			convertView.setTag(mGroupViewHolder);
		} else {
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		if (mGroupViewHolder == null) {
			convertView = mInflater.inflate(R.layout.paper_contact_record_group_item, parent, false);
			mGroupViewHolder.rlCheckbox = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
			mGroupViewHolder = new GroupViewHolder();
			mGroupViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			convertView.setTag(mGroupViewHolder);
		}

		mGroupViewHolder.tvTime.setText(mGroups.get(groupPosition));

		// INVISIBLE keeps the checkbox area's layout space in edit mode, while GONE removes it;
		// neither state shows it.
		if(mIsEdit){
			mGroupViewHolder.rlCheckbox.setVisibility(View.INVISIBLE);
		}else{
			mGroupViewHolder.rlCheckbox.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildViewHolder mChildViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.paper_contact_record_child_item, parent, false);
			mChildViewHolder = new ChildViewHolder();
			mChildViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvPaperName);
			mChildViewHolder.tvButton = (TextView) convertView.findViewById(R.id.tvButton);
			mChildViewHolder.tvDidNum = (TextView) convertView.findViewById(R.id.tvDidNum);
			mChildViewHolder.tvTotalNum = (TextView) convertView.findViewById(R.id.tvTotalNum);
			mChildViewHolder.rlButtom = (RelativeLayout) convertView.findViewById(R.id.rlButtom);
			mChildViewHolder.tvAgain = (TextView) convertView.findViewById(R.id.tvAgain);
			mChildViewHolder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
			mChildViewHolder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
			convertView.setTag(mChildViewHolder);
		} else {
			mChildViewHolder = (ChildViewHolder) convertView.getTag();
		}

		if (mChildViewHolder == null) {
			convertView = mInflater.inflate(R.layout.paper_contact_record_child_item, parent, false);
			mChildViewHolder = new ChildViewHolder();
			mChildViewHolder.tvName = (TextView) convertView.findViewById(R.id.tvPaperName);
			mChildViewHolder.tvButton = (TextView) convertView.findViewById(R.id.tvButton);
			mChildViewHolder.tvDidNum = (TextView) convertView.findViewById(R.id.tvDidNum);
			mChildViewHolder.tvTotalNum = (TextView) convertView.findViewById(R.id.tvTotalNum);
			mChildViewHolder.rlButtom = (RelativeLayout) convertView.findViewById(R.id.rlButtom);
			mChildViewHolder.tvAgain = (TextView) convertView.findViewById(R.id.tvAgain);
			mChildViewHolder.imgSelect = (ImageView) convertView.findViewById(R.id.imgSelect);
			mChildViewHolder.rlSelect = (RelativeLayout) convertView.findViewById(R.id.rlCheckbox);
			convertView.setTag(mChildViewHolder);
		}

		PaperRecordBean.RecordBean b =mChilds.get(groupPosition).get(childPosition);
		mChildViewHolder.tvName.setText(b.p_title);
		mChildViewHolder.tvTotalNum.setText(b.totalnum+"题");
		// Progress is shown as the parsed value plus one; e.g. "4" gives 4+1=5 and then "5", since
		// the int addition happens before the string concatenation. An empty value or "0" is shown
		// as it is.
		if(!TextUtils.isEmpty(b.exam_id_more)&&!b.exam_id_more.equals("0")){
			mChildViewHolder.tvDidNum.setText(Utils.string2Int(b.exam_id_more)+1+"");
		}else {

			mChildViewHolder.tvDidNum.setText(b.exam_id_more);
		}
		// the bottom bar is only shown under the last child of a group
		if(mChilds.get(groupPosition).size()==(childPosition+1)){

			mChildViewHolder.rlButtom.setVisibility(View.VISIBLE);
		}else {
			mChildViewHolder.rlButtom.setVisibility(View.GONE);
		}
        int more =Utils.parseInteger(b.exam_id_more);
		int totalnum =Utils.parseInteger(b.totalnum);
		// A record counts as unfinished when totalnum is non-zero and differs from more+1; e.g.
		// totalnum 10 with more 4 gives 10≠5, so the row shows continue plus a separate restart.
		// totalnum 5 with more 4, or totalnum 0, shows only "do again".
		if(totalnum!=0&&totalnum!=more+1) {

			mChildViewHolder.tvButton.setText("继续答题");
			mChildViewHolder.tvAgain.setVisibility(View.VISIBLE);
			// Listeners are set again on every bind because rows are recycled, and each one
			// captures this bind's positions.
			mChildViewHolder.tvButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickLiseter != null) {
						mClickLiseter.ClickItemContinue(groupPosition, childPosition);
					}
				}
			});
			mChildViewHolder.tvAgain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickLiseter != null) {
					// again is true when it comes from the extra restart button on an unfinished
					// record, and false when it comes from the main button on a finished one.
					mClickLiseter.ClickItemAgain(groupPosition, childPosition, true);
				}
			}
			});
		}else{
			mChildViewHolder.tvButton.setText("再做一遍");
			mChildViewHolder.tvAgain.setVisibility(View.GONE);
			mChildViewHolder.tvButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickLiseter != null) {
						mClickLiseter.ClickItemAgain(groupPosition, childPosition, false);
					}
				}
			});
		}

		final ChildViewHolder finalHolder = mChildViewHolder;
		// A snapshot of the selected group keys taken at bind time; the click handlers below test
		// this copy, not the live map.
		final List<Integer> selectGroups = new ArrayList<>(mSelectMap.keySet());

		final Integer groupInteger = groupPosition;
		final Integer childInteger = childPosition;

		if(mIsEdit){
			mChildViewHolder.rlSelect.setVisibility(View.VISIBLE);

			// The row counts as selected only if its group has an entry whose list holds this
			// child position, compared as Integer values.
			if(selectGroups.contains(groupInteger) && mSelectMap.get(groupInteger).contains(childInteger)){
				mChildViewHolder.imgSelect.setVisibility(View.VISIBLE);
				mChildViewHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finalHolder.imgSelect.setVisibility(View.GONE);

						List<Integer> mData = mSelectMap.get(groupPosition);
						// childInteger is an Integer, so List.remove(Object) drops the matching
						// value rather than the element at that index.
						mData.remove(childInteger);
						if(mData == null){
							mSelectMap.remove(groupInteger);
						}else{
							mSelectMap.put(groupInteger,mData);
						}

						// Rebinding swaps this row to the unselected branch, with its opposite
						// listener.
						notifyDataSetChanged();
					}
				});
			}else{
				mChildViewHolder.imgSelect.setVisibility(View.GONE);
				mChildViewHolder.rlSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finalHolder.imgSelect.setVisibility(View.VISIBLE);

						// If the group already had an entry in the snapshot, the child joins that
						// list; otherwise the group gets a new one-element list.
						if(selectGroups.contains(groupInteger)){
							List<Integer> mGroupData = mSelectMap.get(groupPosition);
							if(mGroupData == null)
								mGroupData = new ArrayList<>();

							mGroupData.add(childInteger);

							mSelectMap.put(groupInteger, mGroupData);
						}else{
							List<Integer> list = new ArrayList<>();
							list.add(childInteger);
							mSelectMap.put(groupInteger, list);
						}

						notifyDataSetChanged();
					}
				});
			}
		}else{
			mChildViewHolder.rlSelect.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class GroupViewHolder {
		TextView tvTime;
		RelativeLayout rlCheckbox;
	}

	class ChildViewHolder {
		TextView tvName,tvAgain;
		TextView tvButton;
		TextView tvDidNum;
		TextView tvTotalNum;
		RelativeLayout rlButtom;
		ImageView imgSelect;
		RelativeLayout rlSelect;
	}
	
	/**
	 * With isClearSelect true, this also empties the selection and leaves edit mode; with false,
	 * the old positions are kept against the new data.
	 */
	public void updateNotifiAll(List<String> groups, List<List<PaperRecordBean.RecordBean>> allChildData, boolean isClearSelect){
		this.mGroups = groups;
		this.mChilds = allChildData;

		if(isClearSelect){
			mSelectMap.clear();
			mSelectMap = new HashMap<>();
			this.mIsEdit = false;
		}

		notifyDataSetChanged();
	}

	/**
	 * Toggling edit mode in either direction discards any selection.
	 */
	public void editShow(boolean isEdit){
		this.mIsEdit = isEdit;
		// The old map is cleared before it is replaced, so a map a caller got from getSelectData
		// ends up empty too.
		mSelectMap.clear();
		mSelectMap = new HashMap<>();
		notifyDataSetChanged();
	}

	/**
	 * Inverts the selection in each group; e.g. a group of 3 children with {1} selected becomes
	 * {0,2}. Every group needs a child-list entry, because mChilds.get is called with no bounds
	 * check.
	 */
	public  void editReverse(){
		List<Integer> mData = null;
		if(mGroups == null || mGroups.size() <= 0)
			return;

		for(int outLevel = 0; outLevel<mGroups.size(); outLevel++){
			Integer groupPosition = outLevel;
			int childCount = mChilds.get(groupPosition).size();

			if(mSelectMap.containsKey(groupPosition)){
				mData = mSelectMap.get(groupPosition);
			}else{
				mData = new ArrayList<>();
			}

			for(int inLevel = 0; inLevel < childCount; inLevel++){
				Integer childPosition = inLevel;
				if(mData.contains(childPosition)){
					// Removes by value, because childPosition is an Integer.
					mData.remove(childPosition);
				}else{
					mData.add(childPosition);
				}
			}

			// A group left with nothing selected loses its key only if it had one. A group that
			// had no key and has no children gets an empty list put in.
			if(mData.size() == 0 && mSelectMap.containsKey(groupPosition)){
				mSelectMap.remove(groupPosition);
			}else{
				mSelectMap.put(groupPosition, mData);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Adds every missing child position to each group, so after this each group has a key, even
	 * one with zero children (an empty list).
	 */
	public void selectAll(){
		List<Integer> mData;
		if(mGroups == null || mGroups.size() <= 0)
			return;

		for(int outLevel = 0; outLevel<mGroups.size(); outLevel++){
			Integer groupPosition = outLevel;
			int childCount = mChilds.get(groupPosition).size();

			if(mSelectMap.containsKey(groupPosition)){
				mData = mSelectMap.get(groupPosition);
			}else{
				mData = new ArrayList<>();
			}

			for(int inLevel = 0; inLevel < childCount; inLevel++){
				Integer childPosition = inLevel;

				if(!mData.contains(childPosition)){
					mData.add(childPosition);
				}
			}

			mSelectMap.put(groupPosition, mData);
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns the live map rather than a copy, so later selection changes show up in it until the
	 * field is replaced.
	 */
	public Map<Integer, List<Integer>> getSelectData(){
		return mSelectMap;
	}

	public interface CallClickLiseter{
		void ClickItemContinue(int groupPosition, int childPosition);
		void ClickItemAgain(int groupPosition, int childPosition,boolean again);
	}

	/**
	 * Returns the held list itself, which addData may keep appending to.
	 */
	public List<String> getGroupData(){
		return mGroups;
	}

	public List<List<PaperRecordBean.RecordBean>> getChildData(){
		return mChilds;
	}
}
