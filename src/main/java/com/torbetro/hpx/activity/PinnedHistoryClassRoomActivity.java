/*
 * Lists the user's past courses in an expandable list whose group header stays pinned at the top,
 * and opens the right player when a course is tapped. initData empties groupArray and childArray
 * and requests the groups from HistoryClassNetMaster. The reply fills both lists index by index,
 * so group i's children are childArray.get(i), and then builds HistoryClassRoomAdapter.
 * setListener binds the pinned header to the first visible group and allows only one group open at
 * a time. It also routes child taps by v_iscc to the CC player, the BJY player (local or online)
 * or the BJY playback screen.
 */
package com.torbetro.hpx.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.HistoryClassNetMaster;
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
import com.torbetro.hpx.view.PinnedHeaderExpandableListView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 历史课程页面
 */

public class PinnedHistoryClassRoomActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_top_title;
    /**
     * 失败视图
     */
    private View emptyClassRoom;
    /**
     * 分组表头列表数据
     */
    private List<HistoryCourseGroupBean> groupArray;
    /**
     * 分组子项列表数据
     */
    private List<List<BJYHistoryCourseChildBean>> childArray;
    /**
     * 列表容器
     */
    private PinnedHeaderExpandableListView expandableListView;
    /**
     * 数据 设置器
     */
    private HistoryClassRoomAdapter adapter;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private HistoryClassNetMaster historyClassNetMaster;

    /**
     * Singleton obtained with the application context; looks up BJY download tasks and turns tasks
     * or course beans into BJYPlayItem objects.
     */
    private BJYDownloadController downloadController;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_history_class_room);
        historyClassNetMaster = new HistoryClassNetMaster(this);
        downloadController = BJYDownloadController.getInstance(MApplication.getContext());

        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        setUpView();


    }

    private void setUpView() {
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (PinnedHeaderExpandableListView) findViewById(R.id.expandableListView);
        // 取消指示箭头
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("历史课程");
        // Fresh lists are created before the request so the reply fills empty lists.
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        this.initdata();
    }

    private void initdata() {

        // 调用网络接口获取信息
        historyClassNetMaster.getHistoryClassDataNew(User.getInstance().getId(), User.getInstance().user_login, new CacheManager.ResultObserver<HistoryCourseGroupBean>() {
            @Override
            public void result(List<HistoryCourseGroupBean> data) {
                // A null or empty result shows the empty hint here and returns without creating
                // the adapter.
                if (data == null || data.size() == 0) {
                    rel_empty_root.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("亲，暂无课程！");
                    return;
                }

                // Adding each group and its child list in one step keeps groupArray and childArray
                // the same length, so group position i indexes both.
                for (int i = 0; i < data.size(); i++) {
                    addInfo(data.get(i), data.get(i).getList());
                }
                if (groupArray != null && groupArray.size() == 0 && childArray != null && childArray.size() == 0) {
                    rel_empty_root.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("亲，暂无课程！");

                } else {
                    // The adapter is only created here, when data arrived; onDestroy therefore
                    // checks it for null.
                    adapter = new HistoryClassRoomAdapter(context, groupArray, childArray);
                    expandableListView.setAdapter(adapter);
                    // The first group opens automatically only if it has at least one child.
                    if (adapter.getChildrenCount(0) >= 1) {
                        expandableListView.expandGroup(0);
                    }
                }
            }
        });
    }

    // 信息添加
    private void addInfo(HistoryCourseGroupBean groupItem,
                         List<BJYHistoryCourseChildBean> childItems) {
        groupArray.add(groupItem);
        childArray.add(childItems);
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);

        expandableListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

            @Override
            public View getPinnedHeader() {
                // Inflated without a parent, so the XML root's layout params are dropped and list
                // layout params are set explicitly.
                View headerView = (ViewGroup) getLayoutInflater().inflate(
                        R.layout.history_course_expandable_group_view, null);
                headerView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                // The header can be updated before any data arrives; with no groups there is
                // nothing to show.
                if (groupArray == null || groupArray.size() == 0) {
                    return;
                }
                HistoryCourseGroupBean groupBean = groupArray
                        .get(firstVisibleGroupPos);
                TextView tv_class_name = (TextView) headerView
                        .findViewById(R.id.tv_class_name);
                ImageView img_arrow = (ImageView) headerView.findViewById(R.id.img_arrow);
                tv_class_name.setText(groupBean.getTitle());
                // The arrow follows the bean's isExpanded flag: up when expanded, down otherwise.
                img_arrow.setImageResource(groupBean.isExpanded() ? R.drawable.up
                        : R.drawable.down);
                img_arrow.setVisibility(View.VISIBLE);
            }

        });

        expandableListView
                .setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                int groupPosition, long id) {
                        // Returning false leaves expanding and collapsing to ExpandableListView's
                        // default handling.
                        return false;
                    }
                });

        // 展开一组时收起其他组
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group stays open; collapsing an
                // already closed group has no effect.
                for (int i = 0; i < expandableListView.getExpandableListAdapter()
                        .getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        //设置点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Parallel lists: groupPosition selects the child list and childPosition the
                // course within it.
                final BJYHistoryCourseChildBean bean = childArray.get(groupPosition).get(childPosition);
                Log.e("--------", "------" + bean.v_iscc);
                if (bean.v_iscc.equals("cc")) { //Cc课程
                    String playurl = bean.getPlayurl();

                    String title = bean.getTitle();
                    // A local CC copy is looked up by title plus a quality suffix, trying "-清晰"
                    // first and "-高清" second; tempVideoId keeps whichever key was tried last.
                    String tempVideoId = bean.getTitle() + "-清晰";
                    DownloadInfo downloadInfo = DataSet.getDownloadInfo(tempVideoId);
                    if (downloadInfo == null) { //本地没有清晰的，就去看高清
                        tempVideoId = bean.getTitle() + "-" + "高清";
                        downloadInfo = DataSet.getDownloadInfo(tempVideoId);
                    }

                    // Only a download with status 400 plays locally, passing the matched key and
                    // isLocalPlay true.
                    if (downloadInfo != null && downloadInfo.getStatus() == 400) {
                        Intent intent = new Intent(PinnedHistoryClassRoomActivity.this, SpeedIjkMediaPlayActivity.class);
                        intent.putExtra("videoId", tempVideoId);
                        intent.putExtra("isLocalPlay", true);
                        intent.putExtra("whereOpenMeTag", 4);
                        intent.putExtra("chid", bean.getId());
                        startActivity(intent);
                    } else {
                        // Otherwise the course plays online, with playurl passed as the video id.
                        Intent intent = new Intent(context, SpeedIjkMediaPlayActivity.class);
                        intent.putExtra("videoId", String.valueOf(playurl));
                        intent.putExtra("videoName", String.valueOf(title));
                        intent.putExtra("whereOpenMeTag", 4);
                        intent.putExtra("chid", bean.getId());
                        context.startActivity(intent);
                    }

                } else if (bean.v_iscc.equals("bjy")) { //百家云视频
                    com.baijiahulian.downloader.download.DownloadInfo downloadInfo = downloadController.getTaskByVideoId(bean.getVideoId());
                    // A BJY download task in state 4 plays from the local file under
                    // whereOpenMeTag -7; any other state or no task falls back to online play with
                    // tag 4.
                    if (downloadInfo != null && downloadInfo.getState() == 4) {
                        Log.e("----", "---本地播放----");
                        Intent intent = new Intent(PinnedHistoryClassRoomActivity.this, BJYPlayActivity.class);
                        intent.putExtra("sid", "-1");
                        intent.putExtra("whereOpenMeTag", -7);
                        intent.putExtra("playTitle", bean.getTitle());
                        BJYPlayItem playItem = downloadController.transfer(downloadInfo);
                        playItem.setLocal(true);
                        Log.e("------本地播放-----", "---chid-" + playItem.chid);

                        // The item built from the download task is marked as a BJY video before it
                        // is handed to the player.
                        playItem.v_iscc = "bjy";

                        // The player takes a one-item list; the fixed-size list from Arrays.asList
                        // is Serializable, so the cast holds.
                        intent.putExtra("playItems", (Serializable) Arrays.asList(playItem));
                        startActivity(intent);
                    } else {
                        Log.e("----", "---在线播放----");
                        Intent intent = new Intent(PinnedHistoryClassRoomActivity.this, BJYPlayActivity.class);
                        intent.putExtra("sid", "-1");
                        intent.putExtra("whereOpenMeTag", 4);
                        // Online play builds the item straight from the course bean instead of
                        // from a download task.
                        BJYPlayItem playItem = downloadController.transfer(bean);

                        Log.e("-------在线播放----", "---chid-" + playItem.chid + "----" + bean.getId() + "---" + bean.bjyplayclassid + "----" + bean.getTypeid());

                        intent.putExtra("playItems", (Serializable) Arrays.asList(playItem));
                        startActivity(intent);
                    }

                } else if (bean.v_iscc.equals("bjyback")) { //百家云回放
                    // Playback opens only after both storage permissions are requested.
                    RxPermissions rxPermissions = new RxPermissions(PinnedHistoryClassRoomActivity.this);
                    Observable<Boolean> observable = rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    observable.subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            // RxPermissions' request emits true only when every requested
                            // permission is granted; any refusal shows a toast instead.
                            if (aBoolean) {
                                Intent intent = new Intent(PinnedHistoryClassRoomActivity.this, com.torbetro.hpx.bjy_play_back.MainActivity.class);
                                // The class id is stored as a string and parsed to long here; a
                                // non-numeric id throws NumberFormatException inside the
                                // subscriber.
                                intent.putExtra("classId", Long.parseLong(bean.getBjyplayclassid()));
                                intent.putExtra("token", bean.getBjyplayback_token());
                                intent.putExtra("env", 2);
                                startActivity(intent);
                            } else {
                                Toast.makeText(PinnedHistoryClassRoomActivity.this, "无法操作", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
                // Every child tap is reported as handled, including taps whose v_iscc matches none
                // of the three types and so open nothing.
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only when the reply had data, so a screen that showed the empty hint
        // skips this release.
        if (adapter != null) {
            adapter.onDestroy();
        }
    }


}
