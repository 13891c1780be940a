/*
 * Lists the current user's course groups and links out to the timetable, to a class-change
 * request, and to course details. In initData, only users whose is_student value is "1" trigger
 * the course request; everyone else sees the empty view. The request result is applied on the UI
 * thread. It fills mData, which backs item clicks, and mTitles, which feeds the adapter rows, so
 * list positions map one-to-one to mData entries. The class-change status returned by
 * MyClassRoomNetMaster decides whether the apply screen opens or a status message is shown.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MyDetailClassActivity;
import com.torbetro.hpx.activity.homeProfessional.HistoryClassNetMaster;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.MyClassRoomNewBean;
import com.torbetro.hpx.bean.MyCourseGroupBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.personal.ApplyChangeClassStatusResultBean;
import com.torbetro.hpx.tab5_my.adapter.MyClassRoomNewAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassRoomNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewInject(R.id.tv_top_title)
	public TextView tv_top_title;

	@ViewInject(R.id.llBack)
	public LinearLayout llBack;

	@ViewInject(R.id.lin_ivArrows)
	private LinearLayout lin_ivArrows;

	@ViewInject(R.id.ivArrows)
	private ImageView ivArrows;

	@ViewInject(R.id.tv_top_save_img)
	public ImageView imageView;

	@ViewInject(R.id.listview)
	public ListView listview;

	/**
	 * This holds the list returned by the last successful course load. It stays null until a
	 * non-empty result arrives, and onItemClick indexes into it by row position.
	 */
	private List<MyCourseGroupBean> mData;
	/**
	 * This list is created fresh in each initData call and then filled with one livename per
	 * course group in initdata.
	 */
	private List<String> mTitles;
	
	@ViewInject(R.id.tv_top_right_txt02)
	private TextView tv_top_right_txt02;
	
	private HistoryClassNetMaster historyClassNetMaster;
	private MyClassRoomNetMaster myClassRoomNetMaster;

	@ViewInject(R.id.ll_empty)
	private LinearLayout ll_empty;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.activity_myclassroom_new);
		ViewUtils.inject(this);
		
		lin_ivArrows.setVisibility(View.VISIBLE);
		ivArrows.setVisibility(View.GONE);
		tv_top_right_txt02.setVisibility(View.VISIBLE);
		tv_top_right_txt02.setText("课表");
		tv_top_right_txt02.setOnClickListener(this);
		myClassRoomNetMaster = new MyClassRoomNetMaster(MyClassRoomNewActivity.this);
		historyClassNetMaster = new HistoryClassNetMaster(MyClassRoomNewActivity.this);
		setUpView();
	}

	private void setUpView() {
		
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		tv_top_title.setText("我的课程");

		mTitles = new ArrayList<>();

		// The student check requires is_student to be non-empty and exactly "1". Any other value,
		// such as "0" or null, counts as not a student and shows the empty view without a network
		// call.
		if (!TextUtils.isEmpty(User.getInstance(context).is_student)
				&& "1".equals(User.getInstance(context).is_student)) {
			initdata();
			ll_empty.setVisibility(View.GONE);
		}else {
			ll_empty.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置各种监听事件
	 */
	@Override
	protected void setListener() {
		super.setListener();
		llBack.setOnClickListener(this);
		listview.setOnItemClickListener(this);
	}

	/**
	 * 页面事件回调处理
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.llBack:
			finish();
			break;
		// The timetable shortcut follows the same "1" student rule. It logs an analytics event
		// before opening the schedule screen, and non-students only get a snackbar.
		case R.id.tv_top_right_txt02:
			if (!TextUtils.isEmpty(User.getInstance(context).is_student)
					&& "1".equals(User.getInstance(context).is_student)) {
				MobclickAgent.onEvent(this, "BTSJ_MYCOU_C_04");
				this.skip(MyCurriculumScheduleActivity.class,false);
			}else {
				ToastUtil.snakeBarToast(MyClassRoomNewActivity.this, "亲，您还不是学员，报班即可成为学员！");
			}

			break;
		case R.id.tv_top_save_img:
			if (!TextUtils.isEmpty(User.getInstance(context).is_student)
					&& "1".equals(User.getInstance(context).is_student)) {
				// For students, the change status is fetched first. Statuses 1, 2 and 4 all open
				// ApplyForShiftActivity with request code 100. Any other status only shows the
				// server's class_status_mes text in a short toast.
				myClassRoomNetMaster.getApplyChangeClassStatus(User.getInstance().getId(),
						new CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean>() {
							@Override
							public void result(ApplyChangeClassStatusResultBean data) {
								int class_status = data.getClass_status();
								if (class_status == 1) {
									skipForResult(ApplyForShiftActivity.class, 100);
								} else if (class_status == 2) {
									skipForResult(ApplyForShiftActivity.class, 100);
								} else if (class_status == 4) {
									skipForResult(ApplyForShiftActivity.class, 100);
								} else {
									ToastUtil.showShort(MyClassRoomNewActivity.this, data.getClass_status_mes());
								}
							}
						},true);
			}else{
				ToastUtil.snakeBarToast(MyClassRoomNewActivity.this, "亲，您还不是学员，报班即可成为学员！");

			}

			break;
		default:
			break;

		}
	}

	/**
	 * 课程点击，进入课程详情界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen group is handed over through MApplication rather than the Intent, so
		// MyDetailClassActivity reads it from there. Position n matches mData index n because the
		// rows were built in the same order.
		MApplication.setBean(mData.get(position));
		Intent intent = new Intent(this, MyDetailClassActivity.class);
		startActivity(intent);
	}

	/**
	 * 检查是否登录，跳至登录界面
	 */
	private boolean mIsMustLogin() {
		boolean flag = false;
		if (!User.hasLogin(context)) {
			skip(LoginActivity.class, false);
			flag = true;
		}
		return flag;
	}


	/**
	 * This queries the same change status as the header button, but it only reacts to statuses 1
	 * and 2 by building a tip dialog with the server message and a confirm button. Other statuses
	 * do nothing.
	 */
	private void getLatestApplyState() {
		myClassRoomNetMaster.getApplyChangeClassStatus(User.getInstance().getId(),
				new CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean>() {
					@Override
					public void result(ApplyChangeClassStatusResultBean data) {
						int class_status = data.getClass_status();
						if (class_status == 1) {
							new DialogFactory.TipDialogBuilder(MyClassRoomNewActivity.this)
									.message(data.getClass_status_mes())
									.positiveButton("确认", null)
									.build().create();
						} else if (class_status == 2) {
							new DialogFactory.TipDialogBuilder(MyClassRoomNewActivity.this)
									.message(data.getClass_status_mes())
									.positiveButton("确认", null)
									.build().create();
						}
					}
				},false);
	}



	/**
	 * 加载网络，获取课程
	 */
	private void initdata() {
		// A loading dialog is shown before the request and dismissed in both the result and the
		// error callbacks.
		final CustomDialogUtil customDialogUtil = new CustomDialogUtil();
		customDialogUtil.showDialog(MyClassRoomNewActivity.this);
		Map<String, String> map = new HashMap<>();
		map.put("u_id", User.getInstance(context).getU_id());
		URLNewBaseUtil urlNewBaseUtil = new URLNewBaseUtil(context);
		urlNewBaseUtil.requestResult(map, "https://api.example/Course/getMemberCourseHistoryInfo", MyCourseGroupBean.class,
				new CacheManager.SingleBeanResultObserver<Object>() {
					@Override
					public void result(final Object obj) {
						// requestResult is given MyCourseGroupBean.class, and this callback casts
						// the result to a list of those beans.
						final List<MyCourseGroupBean> data = (List<MyCourseGroupBean>) obj;
						// The result is applied through MApplication.runOnUiThread, so the dialog,
						// adapter and visibility changes run on the UI thread.
						MApplication.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								customDialogUtil.dismissDialog();
								if (data != null && data.size() != 0) {
									mData = data;
									// Titles are appended in server order. For example, groups
									// with livenames A and B give mTitles [A, B] and two adapter
									// rows, so row 1 maps to mData.get(1).
									for (int i = 0; i < data.size(); i++) {
										mTitles.add(data.get(i).livename);
									}
									ArrayList<MyClassRoomNewBean> totalList = new ArrayList<MyClassRoomNewBean>();
									for (int i = 0; i < mTitles.size(); i++) {
										totalList.add(new MyClassRoomNewBean(mTitles.get(i)));
									}
									// totalList has one entry per title and data was non-empty
									// here, so in practice this branch hides the empty view.
									if (totalList != null && totalList.size() >= 1) {
										ll_empty.setVisibility(View.GONE);
									} else {
										ll_empty.setVisibility(View.VISIBLE);
									}
									MyClassRoomNewAdapter myClassRoomNewAdapter = new MyClassRoomNewAdapter(context,
											totalList);
									listview.setAdapter(myClassRoomNewAdapter);
								} else {
									ll_empty.setVisibility(View.VISIBLE);
								}
							}
						});

					}

					@Override
					public void error(final String errMsg) {
						super.error(errMsg);
						MApplication.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								customDialogUtil.dismissDialog();
								ToastUtil.showToast(MyClassRoomNewActivity.this, errMsg, R.mipmap.cuo, 1000);
								// On error, the empty view is shown and the list itself is hidden.
								ll_empty.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						});
					}
				});
	}

}
