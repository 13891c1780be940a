/*
 * Shows a list of courses whose rows expand into the records returned by getLiveSeenRecord_List.
 * initData resets the lists and, when the network is up, asks ProfessionChooseHandlerOnHomePage
 * for the chosen class. getDataFromServer then fetches the course list for that class, and addInfo
 * turns it into group rows with child lists and builds the adapter. getLiveSeenRecordList fills
 * one group's children when that group opens. groupArray and childArray stay parallel, index for
 * index, and groupItemss holds the same courses in the same order, because child requests look the
 * course id up there by group position.
 */
package com.torbetro.hpx.tab5_my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hpx.adapter.AttendanceRecordAdapter;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomePageChoosedClassBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveNowBean;
import com.torbetro.hpx.fragment.video.bean.LiveParentBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.tab5_my.bean.ClassRoomChildBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看听课信息界面
 */
public class AttendanceRecordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private View emptyClassRoom;
    private ExpandableListView expandableListView;
    private List<LiveNowBean> groupArray;//父数据
    /**
     * The course list from the last reply; getLiveSeenRecordList reads each group's course id from
     * it by position, so its order must match groupArray.
     */
    private ArrayList<LiveNowBean> groupItemss;
    /**
     * Children of the group opened most recently; it is still the empty list from initdata when
     * addInfo first runs, so every group starts with an empty child list.
     */
    private ArrayList<ClassRoomChildBean> childItems;
    /**
     * Entry i is the child list for group i in groupArray; getLiveSeenRecordList swaps single
     * entries as groups open.
     */
    private List<List<ClassRoomChildBean>> childArray;//用来装二级列表的实体的集合
    private AttendanceRecordAdapter adapter;
    private MyClassRoomNetMaster myClassRoomNetMaster;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_attendance_record);

        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);

        // setUpView runs after setContentView because it looks its views up in that layout.
        setUpView();
    }

    private void setUpView() {
        // The net master is kept for the per-group child requests in getLiveSeenRecordList.
        myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Passing null removes the default expand arrow from each group row.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        // groupArray and childArray are created only here, so addInfo appends to the same two
        // lists for the life of the screen.
        super.initData();
        tv_top_title.setText("听课记录");
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();

        initdata();
    }

    private void initdata() {
        groupItemss = new ArrayList<>();
        childItems = new ArrayList<>();

        // With no network a toast is shown and nothing is requested, so the list keeps the state
        // the layout starts in.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        new ProfessionChooseHandlerOnHomePage(this).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean s) {
                // A null class choice stops the load without any message.
                if (s == null) {
                    return;
                }
                getDataFromServer(s);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getDataFromServer(HomePageChoosedClassBean classBean) {
        //显示请求转圈
        LoadingDialog.showProgress(this, "数据正在加载中...");
        String uid = User.getInstance().getId();
        // An unknown user is sent as uid "0" instead of a missing parameter.
        if (uid == null) {
            uid = "0";
        }
        Log.i(TAG, "精选好课: UID = " + uid);
        // tid and cid come from the class chosen on the home page, so a different choice there
        // gives a different course list.
        final DataRequester dataRequester = new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("https://api.course-platform.example/index.php?g=apps&m=live&a=getLiveIndex")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", uid)
                .addParams("tid", classBean.getTypeBean().getTid())
                .addParams("cid", classBean.getClassBean().getCid())
                .create();
        dataRequester.requestData(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String data = info.result;
                Log.i(TAG, "onSuccess:");
                KLog.json("精选直播", data);

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Only result 0 counts as success; any other value shows the failure message.
                    // A reply without a result field throws JSONException, which is caught below
                    // without a message.
                    if (jsonObject.getInt("result") == 0) {
                        LiveParentBean fourthDataBean = JSON.parseObject(jsonObject.getString("data"), LiveParentBean.class);
                        // A missing or empty glist shows the empty text in place of the list.
                        if (fourthDataBean.glist != null && fourthDataBean.glist.size() > 0) {
                            expandableListView.setVisibility(View.VISIBLE);
                            rel_empty_root.setVisibility(View.GONE);
                            // groupItemss takes the reply list, while the childItems passed along
                            // is still empty at this point.
                            groupItemss = fourthDataBean.glist;
                            addInfo(groupItemss, childItems);
                        } else {
                            expandableListView.setVisibility(View.GONE);
                            rel_empty_root.setVisibility(View.VISIBLE);
                            tv_empty_text.setText("亲，暂无课程！");
                        }
                    } else {
                        ToastUtil.snakeBarToast(AttendanceRecordActivity.this, "请求我的课堂数据失败！");
                        LoadingDialog.dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The dialog is dismissed on every path through the try, including a
                    // JSONException.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "onFailure:" + msg);
                LoadingDialog.dismissProgressDialog();
                ToastUtil.snakeBarToast(AttendanceRecordActivity.this, "请求我的课堂数据失败！");
            }
        });

    }

    /**
     * 向集合中添加数据
     *
     * @param group
     * @param childitemss
     */
    private void addInfo(ArrayList<LiveNowBean> group, ArrayList<ClassRoomChildBean> childitemss) {
        // Each course gets its own copied child list, so groups never share one list object.
        // Example: three courses and an empty childitemss give three group rows and three empty
        // child lists.
        for (int j = 0; j < group.size(); j++) {
            groupArray.add(group.get(j));//向父集合中添加数据

            List<ClassRoomChildBean> childInfo = new ArrayList<ClassRoomChildBean>();

            for (int k = 0; k < childitemss.size(); k++) {//在二级目录中放入数据
                childInfo.add(childitemss.get(k));
            }
            childArray.add(childInfo);//向子集合中添加数据
        }
        // Each loop pass adds one entry to both lists, so they can only be empty here when group
        // is empty and nothing was added before.
        if (groupArray == null || groupArray.size() <= 0 || childArray == null || childArray.size() <= 0) {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
            tv_empty_text.setText("亲，暂无课程！");
        } else {
            expandableListView.setVisibility(View.VISIBLE);
            rel_empty_root.setVisibility(View.GONE);
            adapter = new AttendanceRecordAdapter(this, groupArray, childArray);
            expandableListView.setAdapter(adapter);
            // The first group is opened and its children requested only if the adapter already
            // reports at least one child for it.
            if (adapter.getChildrenCount(0) >= 1) {
                expandableListView.expandGroup(0);//默认第一个为展开状态
                getLiveSeenRecordList(0);
            }
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        //展开监听
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Returning false lets the list run its own expand or collapse. Children are requested
            // only when a collapsed group is clicked, that is, when it is about to open.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                if (!expandableListView.isGroupExpanded(groupPosition)) {
                    getLiveSeenRecordList(groupPosition);
                }
                return false;
            }
        });
        //只让展开一个节点
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Each expand collapses every other group, which keeps at most one group open at a
            // time.
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListView.getExpandableListAdapter().
                        getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * Requests the children of one group using the current user id and that group's course id. A
     * null reply leaves the group as it was.
     */
    private void getLiveSeenRecordList(final int groupPosition) {
        myClassRoomNetMaster.getLiveSeenRecord_List(User.getInstance().getId(), groupItemss.get(groupPosition).getId(), new CacheManager.ResultObserver() {
            @Override
            public void result(List s) {
                if (s == null) {
                    return;
                }
                // clear() empties the list object childItems held until now. After an earlier
                // reply, that object is the child list stored for the previously opened group, so
                // that group's rows become empty and only the newly opened group keeps data.
                childItems.clear();
                childItems = (ArrayList<ClassRoomChildBean>) s;
                // set(index, ...) replaces the entry at groupPosition, so childArray keeps one
                // entry per group.
                childArray.set(groupPosition, childItems);
                // The adapter is handed the whole childArray again before the refresh, so it sees
                // the replaced entry.
                adapter.setChildData(childArray);
                adapter.notifyDataSetChanged();
                expandableListView.setSelectedGroup(groupPosition);//将被点击的条目移至列表顶部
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
