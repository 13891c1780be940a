/*
 * Shows the current user's class schedule as an expandable list, with one group per class and that
 * class's courses as children. initView looks up the views and records the entry time with
 * SchedulePageCollector. initData creates the empty containers and requests the schedule, showing
 * a loading dialog. The network callback posts MSG_TYPE_DATA or MSG_TYPE_DATA_ERROR to mHandler,
 * which dismisses the dialog and then either feeds each class into addInfo or shows the empty
 * state. onDestroy starts UploadInfoService.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.MyScheduleNetMaster;
import com.torbetro.hpx.service.UploadInfoService;
import com.torbetro.hpx.tab5_my.adapter.ExpandableListAdapter;
import com.torbetro.hpx.tab5_my.bean.MySheduleBean;
import com.torbetro.hpx.tab5_my.bean.MySheduleNewBean;
import com.torbetro.hpx.user_info_collect.collector.SchedulePageCollector;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 课程表
 */
public class MyCurriculumScheduleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What codes mHandler switches on: data arrived, or the request failed.
     */
    private static final int MSG_TYPE_DATA = 0;
    private static final int MSG_TYPE_DATA_ERROR = 1;
    private LinearLayout llBack;
    private TextView tv_top_title;
    private MyScheduleNetMaster myScheduleNetMaster;
    private List<MySheduleBean.CourseInfo> courseInfo;
    /**
     * groupArray and childArray stay parallel. Index i of groupArray holds a class name, and index
     * i of childArray holds that class's course list.
     */
    private List<String> groupArray;
    private List<List<MySheduleNewBean.CourseInfo>> childArray;
    private ExpandableListView expandableListView;
    private Map<MySheduleNewBean.ClassInfo, List<MySheduleNewBean.CourseInfo>> groupAndChildData;
    private List<MySheduleNewBean> dataList;
    private MySheduleBean.ClassInfo classinfo;
    private ExpandableListAdapter adapter;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private View emptyClassRoom;
    private SchedulePageCollector schedulePageCollector;//课程表埋点

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_curriculum_schedule);
        myScheduleNetMaster = new MyScheduleNetMaster(this);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // 去除默认箭头
        expandableListView.setGroupIndicator(null);
        schedulePageCollector = SchedulePageCollector.getInstance();
        schedulePageCollector.recordEnterTime();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("课程表");
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        groupAndChildData = new TreeMap<>();
        getdata();

    }

    private void getdata() {
        getDataFromServer();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA:
                    customDialogUtil.dismissDialog();
                    dataList = (List<MySheduleNewBean>) msg.obj;
                    // A null or empty list shows the empty view with "亲，暂无课程表！" (no schedule yet).
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // addInfo rebuilds the adapter on every call. With three classes,
                            // three adapters are created, and only the last one holds all three
                            // groups.
                            addInfo(dataList.get(i).getClassInfo(), dataList.get(i).getCourseInfo());
                        }
                    } else {
                        rel_empty_root.setVisibility(View.VISIBLE);
                        tv_empty_text.setText("亲，暂无课程表！");
                    }
                    break;
                // On failure the dialog is dismissed, a failure toast is shown for 1000 ms and the
                // empty view is made visible. The list's own visibility is not changed here.
                case MSG_TYPE_DATA_ERROR:
                    customDialogUtil.dismissDialog();
                    ToastUtil.showToast(MyCurriculumScheduleActivity.this, "课程信息获取失败", R.mipmap.cuo, 1000L);
                    rel_empty_root.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("亲，暂无课程表！");
                    break;
            }
        }
    };
    /**
     * mHandler uses this field only inside handleMessage, which cannot run before construction
     * finishes. Declaring it after the handler is therefore harmless.
     */
    final CustomDialogUtil customDialogUtil = new CustomDialogUtil();

    private void getDataFromServer() {
        // With no network, the method shows a snackbar and returns before the dialog is shown. No
        // message is posted, so the empty view is not made visible by this path.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.snakeBarToast(this, R.string.no_net_tip);
            return;
        }
        customDialogUtil.showDialog(this);
        // Both outcomes are sent as messages to mHandler, so the views are only touched in
        // handleMessage.
        myScheduleNetMaster.getScheduleList(User.getInstance().getId(), new CacheManager.ResultObserver<MySheduleNewBean>() {
            @Override
            public void result(List<MySheduleNewBean> data) {
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA);
                message.obj = data;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                mHandler.sendEmptyMessage(MSG_TYPE_DATA_ERROR);
            }
        });
    }

    /**
     * 添加数据
     *
     * @param className 课程名
     * @param list      对应的课程list
     */
    private void addInfo(String className, List<MySheduleNewBean.CourseInfo> list) {
        // Appends the class name and a copy of the given course list, so later placeholder
        // additions do not touch the caller's list. list must not be null, because list.size() is
        // called on it.
        groupArray.add(className);
        List<MySheduleNewBean.CourseInfo> childInfoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            childInfoList.add(list.get(i));
        }
        childArray.add(childInfoList);
        if (groupArray == null || groupArray.size() <= 0 || childArray == null || childArray.size() <= 0) {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
            tv_empty_text.setText("亲，暂无课程表！");
            return;
        } else {
            // Makes the list visible and hides the empty view.
            expandableListView.setVisibility(View.VISIBLE);
            rel_empty_root.setVisibility(View.GONE);
        }
        // A new adapter is built over the whole accumulated lists and set on the view. Group 0 is
        // then expanded if it has at least one child, which also fires the expand listener.
        adapter = new ExpandableListAdapter(context, groupArray, childArray);
        expandableListView.setAdapter(adapter);
        if (adapter.getChildrenCount(0) >= 1) {
            expandableListView.expandGroup(0);
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        // Clicking a group with no children appends a placeholder CourseInfo whose comment is
        // "无课程表" (no schedule) and refreshes the adapter. The next click finds one child and adds
        // nothing. Returning false lets the default expand or collapse handling go ahead.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (adapter.getChildrenCount(groupPosition) == 0) {
                    new MySheduleNewBean();
                    MySheduleNewBean.CourseInfo courseInfo = new MySheduleNewBean.CourseInfo();
                    courseInfo.setComment("无课程表");
                    childArray.get(groupPosition).add(courseInfo);
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        // Collapses every other group whenever one expands, so at most one group is open at a
        // time.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListView.getExpandableListAdapter()
                        .getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
        // Returning true consumes child clicks, so the view's default child-click handling does
        // not run.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.llBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After super.onDestroy, starts UploadInfoService with the action string "2".
        Intent intent = new Intent(this, UploadInfoService.class);
        intent.setAction("2");
        startService(intent);
    }

}
