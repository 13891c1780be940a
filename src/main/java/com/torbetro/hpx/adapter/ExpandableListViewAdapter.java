/*
 * Adapter for an ExpandableListView in which each group is a profession type from a SubjectBean
 * and has a single child row: a GridView listing that type's professions. fillData and
 * setChoosedProfession both call refresh, which posts a message to the main-thread handler and
 * then expands every group. When that message is handled, the list and every grid recorded in
 * childGridAdapterContainer are laid out and notified again. A grid click either returns the
 * profession to the caller as the activity result or saves it, broadcasts it and finishes the
 * activity. The broadcast action and the click branch both depend on setOpenMeTag having been
 * called first.
 */
package com.torbetro.hpx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.UserRequester;
import com.torbetro.hpx.professional_classification.cz_refactor.BaseProfessionChooseHandler;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnSelfTestPage;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnStudyPage;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.cz_refactor.IDestroy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter
 implements IDestroy {
	private static final String TAG = "ExpandableListViewAdapt";
	private ExpandableListView expandableListView;
	LayoutInflater mLayoutInflater;
	private List<String> group;
	ViewChild mViewChild = null;
	private HomeProfessionalChooseActivity mContext;
	/**
	 * Keyed by group position, holding the grid and adapter from the last getChildView for that
	 * position; each bind replaces the entry, and the handler walks all entries to refresh them.
	 */
	private Map<Integer, Pair<AbsListView, ChildGridAdapter>> childGridAdapterContainer;
	private Handler handler;
	private SubjectBean mSubjectBean;
	private TextView txtView;
	private String openTag;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Chosen by setOpenMeTag; it stays null when the tag matches none of the three tab tags.
	 */
	private String classChooseCallBackAction;
	/**
	 * Profession drawn highlighted inside the grids; null means every cell uses the default style.
	 */
	private SubjectBean.ProfessionBean mChoosedProfession;
	private String profrssional;
	/**
	 * Set by setOpenMeTag according to the tab that opened the chooser.
	 */
	private BaseProfessionChooseHandler professionChooseHandler;

	// 构造函数
	public ExpandableListViewAdapter(ExpandableListView pexListView,
			HomeProfessionalChooseActivity pcontext) {
		group = new ArrayList<String>();
		// init runs before expandableListView is assigned, which is fine because the handler reads
		// the list only when a message is handled, later on the looper.
		init(pcontext);
		expandableListView = pexListView;
	}

	private void init(HomeProfessionalChooseActivity pContext) {
		localBroadcastManager = LocalBroadcastManager.getInstance(pContext);

		childGridAdapterContainer = new HashMap<Integer, Pair<AbsListView, ChildGridAdapter>>();
		mContext = pContext;
		mLayoutInflater = LayoutInflater.from(mContext);
		// The no-argument Handler binds to the looper of the constructing thread, so handleMessage
		// runs there after the current work finishes.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 刷新列表本身以及每个组内的GridView
				expandableListView.requestLayout();
				notifyDataSetChanged();
				for (Iterator<Map.Entry<Integer, Pair<AbsListView, ChildGridAdapter>>> iterator = childGridAdapterContainer
						.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry<Integer, Pair<AbsListView, ChildGridAdapter>> data = iterator
							.next();
					Pair<AbsListView, ChildGridAdapter> adapterInfo = data
							.getValue();
					adapterInfo.first.requestLayout();
					adapterInfo.second.notifyDataSetChanged();
				}
				super.handleMessage(msg);
			}
		};
	}

	public void refresh() {
		// The relayout is deferred through the handler, but the groups are expanded right away;
		// with an empty group list nothing is expanded.
		handler.sendEmptyMessage(0);
		// 刷新后把组默认展开
		for (int i = 0; i < group.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	public void fillData(SubjectBean pSubjectBean) {
		mSubjectBean = pSubjectBean;
		// group becomes the same list that ChildGridAdapter later reads through
		// mSubjectBean.getTypes(), so group positions line up in both places.
		group = pSubjectBean.getTypes();
		refresh();
	}

	public void setChoosedProfession(SubjectBean.ProfessionBean pProfession) {
		mChoosedProfession = pProfession;
		refresh();
	}

	/**
	 * Only the three tab tags set a handler and broadcast action; any other tag, such as
	 * "AccountManagementActivity", just stores openTag for the click listener to test.
	 */
	public void setOpenMeTag(String pOpenMeTag) {
		openTag = pOpenMeTag;
		// 如果打开方式来自主页
		if ("TAB_HOMEPAGE".equals(openTag)) {
			professionChooseHandler = new ProfessionChooseHandlerOnHomePage(
					mContext);
			classChooseCallBackAction = HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE;
			//如果打开方式来自 学习
		} else if ("TAB_STUDY".equals(openTag)) {
			professionChooseHandler = new ProfessionChooseHandlerOnStudyPage(
					mContext);
			classChooseCallBackAction = HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE;
			//如果打开方式来自 自测
		} else if ("TAB_SELFTESTING".equals(openTag)) {
			professionChooseHandler = new ProfessionChooseHandlerOnSelfTestPage(
					mContext);
			classChooseCallBackAction = HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_SELF_TESTING_PAGE;
		}
	}

	@Override
	public int getGroupCount() {
		int groupCount = group.size();
		Log.i(TAG,"group = "+groupCount);
		return groupCount;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group always has exactly one child row, the grid that holds all of that group's
		// professions.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String findKey = group.get(groupPosition);
		// Because every group reports one child, childPosition is 0 here and the first profession
		// of the group is returned.
		return mSubjectBean.getProfessions(findKey).get(childPosition);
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
		// Ids are positions, so they stay stable only while the group list itself is unchanged.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// View-holder reuse: a recycled row carries its ViewChild in the tag, and mViewChild is
		// just scratch for the row being bound.
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = mLayoutInflater.inflate(
					R.layout.channel_expandablelistview, null);
			mViewChild.textView = (TextView) convertView
					.findViewById(R.id.channel_group_name);
			mViewChild.imageView = (ImageView)convertView.findViewById(R.id.img_arrow);
			mViewChild.img_icon = (ImageView)convertView.findViewById(R.id.img_professional_icon);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		String groupKey = getGroup(groupPosition).toString();
		mViewChild.textView.setText(groupKey);
		// Group labels are matched against seven fixed labels to pick an icon; for example a label
		// equal to ss[2] gets R.mipmap.doc, and any other label leaves resourceId at -1.
		String[] ss = {"护士","药师","医师","医疗事业编","卫生职称","住院医师","医学考研"};
		int resourceId = -1;
		if(groupKey.equals(ss[0])){
			resourceId = R.mipmap.nurse;
		}else if(groupKey.equals(ss[1])){
			resourceId = R.mipmap.chemy;
		}else if(groupKey.equals(ss[2])){
			resourceId = R.mipmap.doc;
		}else if(groupKey.equals(ss[3])){
			resourceId = R.mipmap.shiyebian;
		}else if(groupKey.equals(ss[4])){
			resourceId = R.mipmap.hor;
		}else if(groupKey.equals(ss[5])){
			resourceId = R.mipmap.be_hospitalized;
		}else if(groupKey.equals(ss[6])){
			resourceId = R.mipmap.exam;
		}
		// With no matching icon the view is set to GONE, so it takes up no space in the row.
		if(resourceId == -1){
			mViewChild.img_icon.setVisibility(View.GONE);
		}else{
			mViewChild.img_icon.setVisibility(View.VISIBLE);
			mViewChild.img_icon.setImageResource(resourceId);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ArrayList<HashMap<String, Object>> childArrayList = new ArrayList<HashMap<String, Object>>();
		if (convertView == null) {
			mViewChild = new ViewChild();
			convertView = mLayoutInflater.inflate(
					R.layout.channel_expandablelistview_item, null);
			mViewChild.gridView = (GridView) convertView
					.findViewById(R.id.channel_item_child_gridView);
			convertView.setTag(mViewChild);
		} else {
			mViewChild = (ViewChild) convertView.getTag();
		}
		// 整理group所有child
		String groupKey = group.get(groupPosition);
		List<SubjectBean.ProfessionBean> professions = mSubjectBean
				.getProfessions(groupKey);
		// A new ChildGridAdapter is built on every bind and is told its group position so it can
		// look up the chosen profession.
		ChildGridAdapter childGirdAdapter = new ChildGridAdapter(mContext,
				mSubjectBean.getProfessions(groupKey));
		childGirdAdapter.setGroupPosition(groupPosition);
		mViewChild.gridView.setAdapter(childGirdAdapter);
		childGridAdapterContainer.put(groupPosition, new Pair(
				mViewChild.gridView, childGirdAdapter));
		// The listener captures groupPosition so a click resolves against this group's profession
		// list.
		setGridViewListener(mViewChild.gridView, groupPosition);
		// 使用透明的选中背景
		mViewChild.gridView.setSelector(new ColorDrawable(0));
		return convertView;
	}

	private void setGridViewListener(GridView pGridView,
			final int pGrougIndex) {
		pGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int pPostion, long id) {
				// Opened from account management: the tapped profession goes back as the "major"
				// extra and the activity finishes at once, with no broadcast or save.
				if (openTag.equals("AccountManagementActivity")) {
					String findKey = group.get(pGrougIndex);
					SubjectBean.ProfessionBean bean = mSubjectBean
							.getProfessions(findKey).get(pPostion);

					// 回到个人管理界面
					Intent intent = new Intent();
					intent.putExtra("major", bean);
					mContext.setResult(Activity.RESULT_OK, intent);
					mContext.finish();
				} else {
					final String type = group.get(pGrougIndex);
					SubjectBean.ProfessionBean bean = mSubjectBean
							.getProfessions(type).get(pPostion);

					final String classStr = bean.cid;
					CacheManager cacheManager = CacheManager
							.getInstance(mContext);
					// The profession is saved under the "TAB_HOMEPAGE" key whatever tab opened the
					// chooser.
					cacheManager.saveProfession(bean,
							"TAB_HOMEPAGE");
					String sMessage = "您选择的专业是:\n[" + type + "-" + classStr
							+ "]\nAPP学习内容会默认匹配您选择的这个专业";
					if(!TextUtils.isEmpty(bean.tid)&&!bean.tid.equals("2")&&!bean.tid.equals("11")&&!bean.tid.equals("10")&&
							!bean.tid.equals("3")&&!bean.tid.equals("14")){
						bean.tid.equals("12");
					}

					// After 500 ms the runnable sends a local broadcast whose "title" extra is
					// {type, cid} and, if the user is logged in, commits the same pair with a null
					// callback. It then finishes the activity.
					MApplication.postDelay(new Runnable() {

						@Override
						public void run() {
							HomeProfessionalChooseActivity tmpHomeProfessionalChooseActivity = mContext;
							Intent intent = new Intent(
									classChooseCallBackAction);//因为从不同的页面 传递，跟着需要通过不同的广播Action
							String[] title = { type, classStr };
							// 发送专业选择广播
							intent.putExtra("title", title);
							localBroadcastManager.sendBroadcast(intent);

							if (User.hasLogin(mContext)) {
								// 请求设置专业接口
								UserRequester requester = new UserRequester(
										mContext);
									// android.util.Pair is used here, unlike the androidx Pair
									// used for the grid container.
									requester.commitMajor(new android.util.Pair<String, String>(
											type, classStr), null);
							}
							tmpHomeProfessionalChooseActivity.finish();

						}
					}, 500);
				}
			}
		});
	}

	private ArrayList<HashMap<String, Object>> setGridViewData(
			String[] inputValue) {
		ArrayList<HashMap<String, Object>> oneClassList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < inputValue.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("channel_item_child_gridView", inputValue[i]);
			oneClassList.add(map);
		}
		return oneClassList;
	}

	private class ViewChild {
		TextView textView;
		ImageView img_icon;
		ImageView imageView;
		GridView gridView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onDestroy() {
		// Drops queued refresh messages so no relayout runs against this adapter after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

	class ChildGridAdapter extends MBaseAdapter<SubjectBean.ProfessionBean> {
		/**
		 * Stays -1 until setGroupPosition is called; getView with a chosen profession needs it set
		 * to a valid group index.
		 */
		private int groupPosition = -1;

		public ChildGridAdapter(Context context,
				List<SubjectBean.ProfessionBean> data) {
			super(context, data);
		}

		public void setGroupPosition(int pPosition) {
			groupPosition = pPosition;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.channel_gridview_item, null, false);
				holder = new ViewHolder();
				holder.tv_class = (TextView) convertView
						.findViewById(R.id.channel_gridview_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_class.setText(objects.get(position).cname);
			if (mChoosedProfession != null) {
				// The cell is matched against the chosen profession with equals, using this
				// group's list at the same position; a match gets white text on the record-detail
				// background.
				String groupKey = mSubjectBean.getTypes().get(groupPosition);
				SubjectBean.ProfessionBean tmpProfessionBean = mSubjectBean
						.getProfessions(groupKey).get(position);
				if (mChoosedProfession.equals(tmpProfessionBean)) {
					// 设置当前学习的学科
					holder.tv_class.setTextColor(mContext.getResources()
							.getColor(R.color.white));
					holder.tv_class.setBackgroundResource(R.drawable.shape_answer_record_detail);
				}
			} else {
				// With nothing chosen, every cell is reset to the default text color and the
				// selector background.
				holder.tv_class.setTextColor(mContext.getResources().getColor(
						R.color.channel_gridview_item_click));
				holder.tv_class
						.setBackgroundResource(R.drawable.selector_profession_choose);
			}

			return convertView;
		}

		class ViewHolder {
			TextView tv_class;
		}
	}
}
