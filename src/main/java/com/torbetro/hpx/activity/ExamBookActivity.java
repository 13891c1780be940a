/*
 * Shows the exam book list for the profession last cached for the home tab, and opens a book's web
 * page when its row is tapped. initView builds the views and starts the first load; getData sends
 * the request, and its callbacks post a Message to mHandler, which closes the loading dialog and
 * either fills ExamBookAdapter or shows an error toast. Pull-to-refresh reruns getData, and a
 * scroll listener keeps it enabled only while the list is at its top. The customer-service icon
 * starts a SobotModule for a logged-in user and registers MyReceiver, which is unregistered in
 * onDestroy.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.ExamBookAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.BookBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.ShopNetMaster;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sobot.SobotModule;

/**
 * 考试图书列表
 */
public class ExamBookActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout llBack;
    private TextView tv_top_title;
    private ImageView img_right_listener;
    private MyReceiver receiver;//广播接收者
    private NiceSwipeRefreshLayout swipe_refresh_layout;//下拉刷新
    private ListView listView;
    private ExamBookAdapter examBookAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Message codes shared by getData's callbacks and mHandler: 0 carries the book list in obj, 1
     * carries an error string.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    protected ShopNetMaster shopNetMaster;//数据处理类

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there; the
     * network callbacks post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA:
                    // 结束Loading
                    mCustomDialogUtil.dismissDialog();
                    // The unchecked cast matches the BookBean element type requested in getData;
                    // the adapter is handed this whole list in place of what it showed before.
                    @SuppressWarnings("unchecked")
                    List<BookBean> bookBeanList = (List<BookBean>) msg.obj;
                    KLog.e("------", "---MSG_TYPE_DATA----" + bookBeanList.size());
                    examBookAdapter.notificationAll(bookBeanList);

                    break;
                case MSG_TYPE_DATA_ERROR:
                    //结束Loading
                    mCustomDialogUtil.dismissDialog();
                    String errMsg = (String) msg.obj;
                    // 提示信息
                    ToastUtil.showToast(ExamBookActivity.this, errMsg, R.mipmap.cuo, 1000L);
                    break;
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_exam_book);
        // 列表
        listView = (ListView) findViewById(R.id.listview_book);
        // Refresh is allowed only while row 0 is the first visible row and its top is at or below
        // the list's top padding. With padding 0, a top of -5 px means the row is partly scrolled
        // off, so refresh is disabled and a downward drag scrolls the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView absListView, int i) {
                                             // 下拉刷新：第一个条目可见且完全展现出来时才可下拉
                                             if (swipe_refresh_layout != null
                                                     && listView.getChildCount() > 0
                                                     && listView.getFirstVisiblePosition() == 0
                                                     && listView.getChildAt(0).getTop() >= listView.getPaddingTop()) {
                                                 swipe_refresh_layout.setEnabled(true); //可以下拉--调用监听器的下拉刷新接口
                                             } else {
                                                 swipe_refresh_layout.setEnabled(false);  //禁用 --不可下拉
                                             }

                                         }

                                         @Override
                                         public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                                         }
                                     }
        );
        // 左上角返回按钮
        llBack = (LinearLayout) findViewById(R.id.llBack);
        // 标题
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        // The title bar's right image is reused here as the customer-service button.
        img_right_listener = (ImageView) findViewById(R.id.tv_top_save_img);
        swipe_refresh_layout = (NiceSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // 标题文字设置
        tv_top_title.setText("考试图书");
        // 设置客服图标
        img_right_listener.setImageResource(R.mipmap.right_custom_service);
        // 显示客服
        img_right_listener.setVisibility(View.VISIBLE);

        examBookAdapter = new ExamBookAdapter(this);
        listView.setAdapter(examBookAdapter);
        mCustomDialogUtil = new CustomDialogUtil();
        // The first load runs last, because getData and mHandler both need the adapter and the
        // dialog helper created just above.
        getData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // 返回按钮点击
        llBack.setOnClickListener(this);
        // 消息按钮事件
        img_right_listener.setOnClickListener(this);
        // 刷新
        swipe_refresh_layout.setOnRefreshListener(this);
        // A tapped row's position goes to skipByPosition, which reads that same index from the
        // adapter's data.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                skipByPosition(i);
            }
        });
    }



    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack://返回
                finish();
                break;
            case R.id.tv_top_save_img://客服，
                // mIsLogin returns true for a guest and has already opened LoginActivity, so this
                // branch runs only for a logged-in user.
                if (!mIsLogin()) {//游客登录
                    if (sobotModule == null) {
                        sobotModule = new SobotModule(this);
                    }
                    // Starts the service module with the current User, then listens for its
                    // unread-count broadcast, which MyReceiver handles.
                    sobotModule.startConfigureMethod(User.getInstance(), "", "", "", "");
                    if (receiver == null) {
                        receiver = new MyReceiver();
                    }

                    IntentFilter filter = new IntentFilter();
                    filter.addAction("sobot_unreadCountBrocast");
                    registerReceiver(receiver, filter);
                }
                break;
        }
    }

    /**
     * 判断当前用户是否是游客身份
     *
     * @return 游客返回 true
     */
    private boolean mIsLogin() {
        // Returns true when nobody is logged in, after opening LoginActivity as a side effect;
        // callers must treat true as "stop here".
        boolean result = false;
        if (!User.hasLogin(context)) {
            // 跳转登陆界面
            skip(LoginActivity.class, false);
            result = true;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same request again; the adapter's data is replaced, not
        // appended to.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is only created once the service icon has been used, so it may still be null
        // here.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    /**
     * Sends the book request and hands the result to mHandler; with no network or no cached
     * profession it returns without showing the loading dialog.
     */
    private void getData() {
        Log.e("----", "--下载数据--");
        // 结束下拉
        if (swipe_refresh_layout.isRefreshing()) {
            swipe_refresh_layout.setRefreshing(false);
        }
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);

        } else {
            // The request keys cid and tid come from the profession cached under TAB_HOMEPAGE; if
            // none is cached, no request is sent.
            SubjectBean.ProfessionBean lastProfession = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
            if (lastProfession != null) {
                // 显示Loading
                mCustomDialogUtil.showDialog(this);
                // 构建请求数据
                Map<String, Object> params = new HashMap<>();
                params.put("cid", lastProfession.cid);
                params.put("tid", lastProfession.tid);
                new HttpService52Util(this).getDataByServiceNewReturnArray(params, "https://api.example/Course/Course/getBook", BookBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        // 构建消息并发送数据到主线程
                        Message message = mHandler.obtainMessage(MSG_TYPE_DATA);
                        message.obj = data;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void error(String errMsg) {
                        super.error(errMsg);
                        // 构建消息并发送数据到主线程
                        Message message = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                        message.obj = errMsg;
                        mHandler.sendMessage(message);
                    }
                });
            }
        }
    }

    private void skipByPosition(int position) {
        // Looks up the row by list position in the adapter's current data; a row with an empty
        // jumpurl does nothing when tapped.
        String jumpurl = examBookAdapter.getData().get(position).jumpurl;
        if (!TextUtils.isEmpty(jumpurl)) {
            String url = jumpurl;
            Log.i(TAG, "jumpurl: " + jumpurl);
            // Keys and values are parallel arrays, so the web page gets url, title from book_name
            // and book_id in matching order.
            skip(new String[]{
                            "url",
                            "title",
                            "book_id"
                    },
                    new String[]{
                            url,
                            examBookAdapter.getData().get(position).book_name,
                            examBookAdapter.getData().get(position).book_id
                    }, EbookWebViewActivity.class, false);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the broadcast extras; noReadCount falls back to 0 when the extra is missing,
            // and only content is logged.
            int noReadCount = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            LogUtils.i("新消息内容:" + content);
        }
    }
}
