/*
 * History course screen that loads the user's watched courses into a two-level list and opens a
 * player for a tapped lesson. initData clears the group and child lists and asks
 * HistoryClassNetMaster for data. Its callback appends each group and its lesson list at the same
 * index, then builds HistoryClassRoomAdapter over both lists. A child click reads the lesson by
 * those two indices and picks the cc player or the BJY player, playing a finished download locally
 * when one is found.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.DownloadInfo;
import com.torbetro.hpx.bean.HistoryCourseGroupBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.adapter.HistoryClassRoomAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.SQL.video.DataSet;
import com.torbetro.hpx.video_baijiayun.BJYDownloadController;
import com.torbetro.hpx.video_baijiayun.BJYPlayActivity;
import com.torbetro.hpx.video_baijiayun.BJYPlayItem;
import com.torbetro.hpx.video_baijiayun.history.BJYHistoryCourseChildBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * Description:列表样式
 *
 */
@Deprecated
public class HistoryClassRoomActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;

    private ExpandableListView expandableListView;
    private View emptyClassRoom;

    /**
     * Index-aligned with groupArray: entry i holds the lessons of group i, which is how
     * onChildClick finds a bean from its two positions.
     */
    private List<List<BJYHistoryCourseChildBean>> childArray;
    private List<HistoryCourseGroupBean> groupArray;
    private HistoryClassRoomAdapter adapter;


    private HistoryClassNetMaster historyClassNetMaster;
    private BJYDownloadController downloadController;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_history_class_room);
        historyClassNetMaster = new HistoryClassNetMaster(this);
        // Obtained with the application context. It is used both to look up BJY download tasks and
        // to turn a task or a history bean into a BJYPlayItem.
        downloadController = BJYDownloadController.getInstance(MApplication.getContext());
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        setUpView();

    }


    private void setUpView() {
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // A null indicator removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
    }


    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("历史课程");

        // New lists are made each time initData runs, so a load is never appended onto an earlier
        // one.
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();

        initdata();
    }

    private void initdata() {
        // The request uses the current user's id and user_login. The result arrives in this
        // ResultObserver, and all list and adapter state is set inside it.
        historyClassNetMaster.getHistoryClassDataNew(User.getInstance().getId(), User.getInstance().user_login, new CacheManager.ResultObserver<HistoryCourseGroupBean>() {
                    @Override
                    public void result(List<HistoryCourseGroupBean> data) {
                        // A null or empty result shows the empty hint here and returns without
                        // creating the adapter.
                        if (data == null || data.size() == 0) {
                            rel_empty_root.setVisibility(View.VISIBLE);
                            tv_empty_text.setText("亲，暂无课程！");
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            addInfo(data.get(i), data.get(i).getList());
                        }
                        if (groupArray != null && groupArray.size() == 0 && childArray != null && childArray.size() == 0) {
                            rel_empty_root.setVisibility(View.VISIBLE);
                            tv_empty_text.setText("亲，暂无课程！");
                        } else {
                            adapter = new HistoryClassRoomAdapter(context, groupArray, childArray);
                            expandableListView.setAdapter(adapter);
                            // Group 0 exists here because data held at least one item; it is
                            // opened only if it has at least one lesson.
                            if (adapter.getChildrenCount(0) >= 1) {
                                expandableListView.expandGroup(0);
                            }
                        }

                    }
                }
        );
    }

    //组内child是复数
    private void addInfo(HistoryCourseGroupBean groupItem, List<BJYHistoryCourseChildBean> childItems) {
        groupArray.add(groupItem);
        // Adding the group and its children together keeps both lists the same length and order.
        childArray.add(childItems);
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false keeps the default expand and collapse handling, which in turn
                // fires the expand listener below.
                return false;
            }
        });

//同一时间只展开一个分组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened. With three groups and group 1
                // opened, groups 0 and 2 close.
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (groupPosition != i)// 判断是否是打开的分组
                        expandableListView.collapseGroup(i);// 关闭其他分组
                }
            }
        });


        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                BJYHistoryCourseChildBean bean = childArray.get(groupPosition).get(childPosition);
                // v_iscc chooses the player. "cc" and "bjy" each have a branch; any other value
                // opens nothing, but the click is still consumed.
                if (bean.v_iscc.equals("cc")) {
                    String playurl = bean.getPlayurl();
                    String title = bean.getTitle();
                    //查找已下载的视频
                    String tempVideoId = bean.getTitle() + "-清晰";
                    // A local copy is looked for under the title with "-清晰" first and "-高清"
                    // second. tempVideoId keeps the last key tried, so it matches any record
                    // found.
                    DownloadInfo videoDataProfile_gaoqing = DataSet.getDownloadInfo(tempVideoId);
                    if (videoDataProfile_gaoqing == null) {
                        tempVideoId = bean.getTitle() + "-高清";
                        videoDataProfile_gaoqing = DataSet.getDownloadInfo(tempVideoId);
                    }
                    // Only a record with status 400 plays from the device by its key; otherwise
                    // the lesson streams by playurl and title.
                    if (videoDataProfile_gaoqing != null && videoDataProfile_gaoqing.getStatus() == 400) {
                        Intent intent1 = new Intent(HistoryClassRoomActivity.this, SpeedIjkMediaPlayActivity.class);
                        intent1.putExtra("videoId", tempVideoId);
                        intent1.putExtra("isLocalPlay", true);
                        intent1.putExtra("whereOpenMeTag", 4);
                        intent1.putExtra("chid", bean.getId());
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
                        intent.putExtra("videoId", String.valueOf(playurl));
                        intent.putExtra("videoName", String.valueOf(title));
                        intent.putExtra("whereOpenMeTag", 4);
                        intent.putExtra("chid", bean.getId());
                        context.startActivity(intent);
                    }

                } else if (bean.v_iscc.equals("bjy")) {
                    // BJY downloads are looked up by the lesson's video id, not by its title.
                    com.baijiahulian.downloader.download.DownloadInfo bjyDownloadInfo = downloadController.getTaskByVideoId(bean.getVideoId());
                    // A task in state 4 is converted and flagged local, then sent as a one-item
                    // playItems list with sid "-1".
                    if (bjyDownloadInfo != null && bjyDownloadInfo.getState() == 4) {
                        Intent intent = new Intent(HistoryClassRoomActivity.this, BJYPlayActivity.class);
                        intent.putExtra("sid", "-1");
                        intent.putExtra("whereOpenMeTag", 4);
                        BJYPlayItem bjyPlayItem = downloadController.transfer(bjyDownloadInfo);
                        bjyPlayItem.setLocal(true);
                        intent.putExtra("playItems", (Serializable) Arrays.asList(bjyPlayItem));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HistoryClassRoomActivity.this, BJYPlayActivity.class);
                        intent.putExtra("sid", "-1");
                        intent.putExtra("whereOpenMeTag", 4);
                        // Without such a task, the item is built from the history bean itself and
                        // is not flagged local.
                        BJYPlayItem bjyPlayItem = downloadController.transfer(bean);
                        intent.putExtra("playItems", (Serializable) Arrays.asList(bjyPlayItem));
                        HistoryClassRoomActivity.this.startActivity(intent);
                    }
                }

                // True marks the child click as handled.
                return true;
            }


        });


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The adapter exists only after a non-empty load, hence the null check.
        if (adapter != null) {
            adapter.onDestroy();
        }

    }
}
