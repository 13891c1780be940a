/*
 * Shows the member's live-room courses as groups in an expandable list. onResume starts a request
 * only for a user flagged as a student when no courses are loaded yet. The reply is posted through
 * mHandler, and handleMessage parses it into groupItemss. fillData then hands that list to
 * addInfo, which rebuilds the group and child lists and sets a new adapter. A loading dialog
 * opened before the request is closed on both the reply and the error path. initView has to run
 * before any reply arrives, because handleMessage uses the views it binds and the dialog helper it
 * creates.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.PinnedHistoryClassRoomActivity;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.LiveCourseNewBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.video.bean.LiveParentBean;
import com.torbetro.hpx.professional_classification.DataRequester;
import com.torbetro.hpx.tab5_my.adapter.MyClassRoomAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.URLNewBaseUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyClassRoomActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes: the first carries the raw reply string in msg.obj, and the second signals a
     * failed request with no payload.
     */
    private static final int MSG_TYPE_GETDAE = 0;
    private static final int MSG_TYPE_GETDATE_ERROR = 1;
    private LinearLayout llBack;
    private TextView tv_top_title;
    private MyClassRoomAdapter adapter;
    private ExpandableListView expandableListView;
    private List<LiveCourseNewBean> groupArray;
    /**
     * Parallel to groupArray: entry i holds the child rows shown under group i.
     */
    private List<List<LiveCourseNewBean>> childArray;
    /**
     * Source of child rows that addInfo copies under every group. initdata resets it to a new
     * empty list before each request.
     */
    private ArrayList<LiveCourseNewBean> childItems;

    private View emptyClassRoom;
    private LinearLayout lin_save1, rel_empty_root;
    private MyClassRoomNetMaster myClassRoomNetMaster;
    /**
     * Courses parsed from the latest reply. While it is null or empty, onResume treats the screen
     * as not loaded and requests again.
     */
    private List<LiveCourseNewBean> groupItemss;
    private TextView tv_top_save;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Created on the thread that constructs the activity, so both messages are handled there and
     * the view changes below run on that thread.
     */
    private Handler mHandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_GETDAE:
                    mCustomDialogUtil.dismissDialog();
                    String data = (String) msg.obj;
                    KLog.e("-----", "---请求新的数据--" + data);
                    boolean isTip = false;
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Only code 200 counts as success and replaces groupItemss. With any
                            // other code, unreadable JSON or an empty reply, the toast is shown
                            // and groupItemss keeps the empty list set by initdata.
                            if (jsonObject.optInt("code") == 200) {
                                isTip = true;
                                groupItemss = JSON.parseArray(jsonObject.optString("data"), LiveCourseNewBean.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isTip) {
                        ToastUtil.showToast(MyClassRoomActivity.this, "数据异常", R.mipmap.cuo, 1000);
                    }
                    // Runs even after a failed parse, so the screen always switches to either the
                    // list or the empty view.
                    fillData();
                    break;
                case MSG_TYPE_GETDATE_ERROR:
                    // groupItemss stays empty after an error, so the next onResume sends the
                    // request again.
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(MyClassRoomActivity.this, "网络异常，请稍候重试", R.mipmap.cuo, 1000);
                    expandableListView.setVisibility(View.GONE);
                    rel_empty_root.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private void fillData() {
        // A null or zero-length course list hides the list and shows the empty view. Otherwise
        // addInfo builds the groups.
        if (groupItemss != null && groupItemss.size() > 0) {

            expandableListView.setVisibility(View.VISIBLE);
            rel_empty_root.setVisibility(View.GONE);
            addInfo(groupItemss, childItems);
        } else {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_class_room);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        lin_save1 = (LinearLayout) findViewById(R.id.lin_save1);
        lin_save1.setVisibility(View.GONE);
        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        tv_top_save.setText("历史课程");
        setUpView();
        mCustomDialogUtil = new CustomDialogUtil();
    }

    private void setUpView() {
        myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        rel_empty_root = (LinearLayout) findViewById(R.id.rel_empty_root);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("直播间");
        // Created once per activity. addInfo clears and refills these on each reply.
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Already loaded courses are not fetched again on resume. A user whose is_student is not
        // exactly "1" only sees the empty view and no request is made.
        if (groupItemss == null || groupItemss.size() < 1) {

            if (!TextUtils.isEmpty(User.getInstance(context).is_student) && "1".equals(User.getInstance(context).is_student)) {
                //已经是学员,访问接口
                initdata();
                rel_empty_root.setVisibility(View.GONE);
            } else {
                //未成为学员，只给用户显示界面，不进行访问接口
                rel_empty_root.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 获取直播间的数据
     */
    private void initdata() {
        // groupItemss and childItems are reset before the network check. With no network, the
        // toast shows and groupItemss stays empty, so a later resume retries.
        List<LiveParentBean> allNetDataList = new ArrayList<>();
        groupItemss = new ArrayList<>();
        childItems = new ArrayList<>();
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
        } else {
            mCustomDialogUtil.showDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("u_id", User.getInstance(this).getU_id());
            String url = "http://v5api.edu-platform.example/Course/getMemberCourseInfo";
            URLNewBaseUtil urlNewBaseUtil = new URLNewBaseUtil(this);
            urlNewBaseUtil.request(map, url, new CacheManager.SingleBeanResultObserver<String>() {

                @Override
                public void result(String data) {
                    // The callback does no view work itself and forwards the result string or an
                    // error code to mHandler.
                    Message message = mHandler.obtainMessage(MSG_TYPE_GETDAE);
                    message.obj = data;
                    mHandler.sendMessage(message);
                }

                @Override
                public void error() {
                    super.error();
                    mHandler.sendEmptyMessage(MSG_TYPE_GETDATE_ERROR);
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests the live index for the chosen subject, sending uid "0" when no user id is stored.
     * The list or empty view is shown depending on whether the reply's glist has entries.
     */
    private void getDataFromServer(SubjectBean.ProfessionBean homePageChoosedClassBean) {
        LoadingDialog.showProgress(this, "数据正在加载中...");
        String tempUid = User.getInstance().getU_id();
        if (tempUid == null) {
            //未登录
            tempUid = "0";
        }
        Log.i(TAG, "精选好课: UID = " + tempUid);
        DataRequester request = new DataRequester.
                Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url("http://v52.edu-platform.example/index.php?g=apps&m=live&a=getLiveIndex")
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", tempUid)
                .addParams("tid", homePageChoosedClassBean.tid)
                .addParams("cid", homePageChoosedClassBean.cid)
                .create();
        request.requestData(new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                Log.i(TAG, "onSuccess:");
                KLog.json("精选直播", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int result = jsonObject.getInt("result");
                    // result 0 is success here. Any other value toasts the failure and shows the
                    // empty view.
                    if (result == 0) {
                        LiveParentBean bean = JSON.parseObject(jsonObject.getString("data"), LiveParentBean.class);
                        if (bean.glist != null && bean.glist.size() > 0) {
                            expandableListView.setVisibility(View.VISIBLE);
                            rel_empty_root.setVisibility(View.GONE);
                        } else {
                            expandableListView.setVisibility(View.GONE);
                            rel_empty_root.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.snakeBarToast(MyClassRoomActivity.this, "请求我的课堂数据失败！");
                        expandableListView.setVisibility(View.GONE);
                        rel_empty_root.setVisibility(View.VISIBLE);
                        LoadingDialog.dismissProgressDialog();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    expandableListView.setVisibility(View.GONE);
                    rel_empty_root.setVisibility(View.VISIBLE);
                } finally {
                    // Closes the loading dialog on every success-path outcome, including the JSON
                    // error case.
                    LoadingDialog.dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i(TAG, "onFailure:" + msg);
                LoadingDialog.dismissProgressDialog();
                ToastUtil.snakeBarToast(MyClassRoomActivity.this, "请求我的课堂数据失败！");
                expandableListView.setVisibility(View.GONE);
                rel_empty_root.setVisibility(View.VISIBLE);
            }
        });
    }

    //每个分组配一份子项列表，然后设置适配器
    private void addInfo(List<LiveCourseNewBean> groupDatas, ArrayList<LiveCourseNewBean> childDatas) {
        // Both lists are cleared first, so a repeated reply rebuilds the groups instead of
        // appending to them. Each group gets its own new list holding every entry of childDatas,
        // so for three courses and two child items, childArray ends as three lists of two.
        groupArray.clear();
        childArray.clear();
        for (int i = 0; i < groupDatas.size(); i++) {
            groupArray.add(groupDatas.get(i));
            // The list is allocated inside the loop, so groups do not share one child list and
            // changing one group's children leaves the others alone.
            List<LiveCourseNewBean> childData = new ArrayList<LiveCourseNewBean>();
            for (int j = 0; j < childDatas.size(); j++) {
                childData.add(childDatas.get(j));
            }
            childArray.add(childData);
        }
        if (groupArray != null && groupArray.size() > 0 && childArray != null && childArray.size() > 0) {
            expandableListView.setVisibility(View.VISIBLE);
            rel_empty_root.setVisibility(View.GONE);
            adapter = new MyClassRoomAdapter(this, groupArray, childArray);
            expandableListView.setAdapter(adapter);
            // The first group is opened automatically only when it has at least one child row.
            // With empty child lists, all groups start collapsed.
            if (adapter.getChildrenCount(0) >= 1) {
                expandableListView.expandGroup(0);
            }
        } else {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        lin_save1.setOnClickListener(this);
    }

    /**
     * 请求某一直播间历史直播数据
     */
    private void getLiveSeenRecordList(final int groupPosition) {
        // Needs a set adapter and a groupPosition inside groupItemss. The result replaces
        // childItems with the returned list, puts it into childArray and refreshes the adapter,
        // then scrolls to that group.
        myClassRoomNetMaster.getLiveSeenRecord_List(User.getInstance().getId(), groupItemss.get(groupPosition).id + "", new CacheManager.ResultObserver() {

            @Override
            public void result(List data) {
                if (data != null) {
                    childItems.clear();
                    childItems = (ArrayList<LiveCourseNewBean>) data;
                    // List.add with an index inserts at groupPosition and moves the entries at
                    // that index and after it one place along, so childArray grows by one.
                    childArray.add(groupPosition, childItems);
                    adapter.setChildData(childArray);
                    adapter.notifyDataSetChanged();
                    expandableListView.setSelectedGroup(groupPosition);
                }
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
            // lin_save1 is hidden in initView, so this branch runs only if the view is made
            // visible elsewhere.
            case R.id.lin_save1:
                skip(PinnedHistoryClassRoomActivity.class, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
