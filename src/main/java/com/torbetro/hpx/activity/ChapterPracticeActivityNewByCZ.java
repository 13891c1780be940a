/*
 * Shows practice content for the class chosen on the home page as an expandable list, loading
 * groups once and each group's children when it opens. initdata checks the network and asks
 * ProfessionChooseHandlerOnHomePage for the chosen type and class, and getDataFromServer then
 * loads the groups. addInfo builds groupArray with the parallel childArray and installs the
 * adapter. Opening a group calls getLiveSeenRecordList, which replaces that group's child list and
 * refreshes the adapter; at most one group stays expanded. A toggle, hidden until the group
 * request answers, switches the adapter's answer mode.
 */
package com.torbetro.hpx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ChapterPracticeChildBean;
import com.torbetro.hpx.bean.ChapterPracticeGroupBean;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab5_my.adapter.ChapterPracticeExpandableAdapterByCZ;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：章节练习界面，新的，并不通用 <br> 
 */
public class ChapterPracticeActivityNewByCZ extends BaseActivity implements View.OnClickListener
{
    private LinearLayout llBack;
    private ExpandableListView expandableListView;
    private RelativeLayout rel_empty_root;

    /**
     * groupArray and childArray are parallel: childArray.get(i) holds the children shown under
     * groupArray.get(i), and getLiveSeenRecordList replaces entries by that index.
     */
    private List<ChapterPracticeGroupBean> groupArray;
    private List<ChapterPracticeGroupBean> groupItemss;
    private List<List<ChapterPracticeChildBean>> childArray;
	private List<ChapterPracticeChildBean> childItems;



    private ChapterPracticeExpandableAdapterByCZ adapter;

	private TextView tv_empty_text;
	private TextView tv_top_title;
	private QuestionNetMaster questionNetMaster;

	private ToggleButton swi_answer_mode;
	private int choosedAnswerMode;

	private View emptyClassRoom;
	@Override
	protected void initView(Bundle savedInstanceState)
	{
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_chapter_practice_exp);
		llBack = (LinearLayout) findViewById(R.id.llBack);
		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		
		swi_answer_mode = (ToggleButton)findViewById(R.id.swi_answer_mode);
		// Hidden until the group request in getDataFromServer has answered.
		swi_answer_mode.setVisibility(View.GONE);

		swi_answer_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// Checked maps to mode 100 (练习), unchecked to 101 (测试); if the adapter does not
				// exist yet, the value is kept only in choosedAnswerMode.
				swi_answer_mode.setText(b ? "练习" : "测试");
				choosedAnswerMode = b ? 100 : 101;
				if (adapter != null){
					adapter.setAnswer_mode(choosedAnswerMode);
				}
			}
		});
		
		setUpView();

	}


	private void setUpView()
	{
		questionNetMaster = new QuestionNetMaster(this);
		rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
		tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
		expandableListView = (ExpandableListView)findViewById(R.id.expandableListView);
		// Removes the default expand/collapse arrow from group rows.
		expandableListView.setGroupIndicator(null);
	}

	@Override
	protected void initData()
	{
		super.initData();

		tv_top_title.setText("章节练习");
		
		// Both lists are created once here; afterwards addInfo only appends to them and
		// getLiveSeenRecordList only replaces entries by index, so the adapter built later holds
		// these same list objects.
		groupArray = new ArrayList<ChapterPracticeGroupBean>();
		childArray = new ArrayList<List<ChapterPracticeChildBean>>();

		initdata(); 

	}
	private void initdata()
	{
		List<ChapterPracticeGroupBean> groupItems = new ArrayList<ChapterPracticeGroupBean>();
		 // childItems starts empty, so when addInfo first runs every group gets an empty child
		 // list until it is opened.
		 groupItemss = new ArrayList<ChapterPracticeGroupBean>();
		 childItems = new ArrayList<ChapterPracticeChildBean>();
		// Without a connection no request is made and the toggle stays hidden.
		if (!NetWorkStatusUtil.isNetworkAvailable(this))
		{
			// 提示用户网络不可用
			ToastUtil.showShort(this, R.string.no_net_tip);
			return;
		}

		ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(this);
		professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>(){
			@Override
			public void result(HomePageChoosedClassBean result) {
				// A null choice ends the load without any message.
				if (result == null) return;

				getDataFromServer(result);
			}
		});
	}

	private void getDataFromServer(HomePageChoosedClassBean homePageChoosedClassBean) {
		if (homePageChoosedClassBean == null) return;
		// The group request is keyed by the chosen type's tid and the chosen class's cid.
		questionNetMaster.getChapterPracticeGroupData(homePageChoosedClassBean.getTypeBean().getTid(),
				homePageChoosedClassBean.getClassBean().getCid(),
				new CacheManager.ResultObserver<ChapterPracticeGroupBean>(){
					@Override
					public void result(List<ChapterPracticeGroupBean> chapterPracticeGroupBeans) {
						// A null or empty group list shows the empty view; in both branches the
						// answer-mode toggle becomes visible.
						if (chapterPracticeGroupBeans != null && chapterPracticeGroupBeans.size() > 0) {
							expandableListView.setVisibility(View.VISIBLE);
							rel_empty_root.setVisibility(View.GONE);
							groupItemss = chapterPracticeGroupBeans;

							addInfo(groupItemss, childItems);
						} else {
							expandableListView.setVisibility(View.GONE);
							rel_empty_root.setVisibility(View.VISIBLE);
							tv_empty_text.setText("亲，暂无课程！");
						}
						swi_answer_mode.setVisibility(View.VISIBLE);
					}
				}
		);
	}
	private void addInfo(List<ChapterPracticeGroupBean> groupItems, List<ChapterPracticeChildBean> childItems) {

		// Each group gets a fresh ArrayList holding a copy of childItems' current elements.
		for (int i = 0; i < groupItems.size(); i++) {
			groupArray.add(groupItems.get(i));
			List<ChapterPracticeChildBean> vec = new ArrayList<ChapterPracticeChildBean>();
			for (int j = 0; j < childItems.size(); j++) {
				vec.add(childItems.get(j));
			}
			childArray.add(vec);
		}
		// Both lists now have one entry per group, so with a non-empty groupItems the list is
		// shown; the empty view appears only when groupItems is empty.
		if (groupArray == null || groupArray.size() <=0 || childArray == null || childArray.size() <=0){
			expandableListView.setVisibility(View.GONE);
			rel_empty_root.setVisibility(View.VISIBLE);
			tv_empty_text.setText("亲，没有数据哦！");
		}else {
			expandableListView.setVisibility(View.VISIBLE);
			rel_empty_root.setVisibility(View.GONE);
			adapter = new ChapterPracticeExpandableAdapterByCZ(this, groupArray, childArray);
			expandableListView.setAdapter(adapter);
			// The first group is expanded, and its children requested, only when the adapter
			// reports at least one child for it; expandGroup also fires onGroupExpand, which
			// collapses the rest.
			if (adapter.getChildrenCount(0)>=1) {
				expandableListView.expandGroup(0);
				getLiveSeenRecordList(0,groupArray.get(0).getId());
			}
		}
	}

	@Override
	protected void setListener()
	{
		super.setListener();
		llBack.setOnClickListener(this);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				// Children are fetched only when a closed group is about to open; returning false
				// lets the list do its normal expand or collapse. Tapping closed group 2, for
				// example, requests the id of groupArray.get(2) and then expands it.
				if (!expandableListView.isGroupExpanded(groupPosition)){
					getLiveSeenRecordList(groupPosition,groupArray.get(groupPosition).getId());
				}
				return false;
			}
		});

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// 展开
			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapsing every other group keeps at most one expanded at a time.
				for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
					if (groupPosition != i) {
						expandableListView.collapseGroup(i);
					}
				}

			}
		});

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {
				// Returning true consumes child clicks, so tapping a child does nothing here.
				return true;
			}
		});

	}

	private void getLiveSeenRecordList(final int groupPosition, final int groupId)
	{
		// The group id is sent as a string; the reply is stored at groupPosition in childArray and
		// passed to the adapter before redrawing.
		questionNetMaster.getChapterPracticeChildData(groupId+"", new CacheManager.ResultObserver<ChapterPracticeChildBean>(){
			@Override
			public void result(List<ChapterPracticeChildBean> chapterPracticeChildBeans) {
				// A null reply keeps the group's current children.
				if (chapterPracticeChildBeans == null) return;
					childItems.clear();
					childItems = (ArrayList<ChapterPracticeChildBean>)chapterPracticeChildBeans;
					childArray.set(groupPosition, childItems);

					adapter.setChildData(childArray);
					adapter.notifyDataSetChanged();

			}
		});

	}
	@Override
	public void onClick(View view)
	{
		// BaseActivity's handler runs first; this screen handles only the back row, which closes
		// it.
		super.onClick(view);
		switch (view.getId())
		{
		case R.id.llBack:
			finish();

			break;

		default:
			break;
		}

	}

}
