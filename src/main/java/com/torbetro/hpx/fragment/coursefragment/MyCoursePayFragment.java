/*
 * Shows the paid-course list in a two-column grid and loads it from the server when the views are
 * built and again on each pull-to-refresh. getNetData checks connectivity, then sends a request
 * for page 1 with type 2. The request's result or error callback posts a Message to mHandler,
 * which updates the views on the handler's thread. A StatusLayout wraps ll_content and switches
 * between the error, empty and success views. The handler uses mStatusLayout,
 * courseFreeClassAdapter and swipe_refresh_layout, so initViewsAndEvents must create all three
 * before getNetData runs.
 */
package com.torbetro.hpx.fragment.coursefragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.adapter.MyCoursePayClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.CourseNewBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.StatusLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class MyCoursePayFragment extends BaseFragmentByCZ implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Created in code by noDataView rather than found in the layout, so it is null until
     * initViewsAndEvents has run.
     */
    StatusLayout mStatusLayout;
    RecyclerView recyclerView;
    /**
     * Container that noDataView adds the StatusLayout into.
     */
    LinearLayout relativeLayout;
    NiceSwipeRefreshLayout swipe_refresh_layout;
    LinearLayout ll_content;
    /**
     * A new adapter is built by setAdater each time the views are created, and each loaded list
     * reaches it through notificationAll.
     */
    MyCoursePayClassAdapter courseFreeClassAdapter;
    HomePageNetMaster homePageNetMaster;
    /**
     * 一次 加载后台数据
     */
    public static final int FRIST_LOAD_DATA_E = 0;
    /**
     * A FRIST_LOAD_DATA_S message carries the loaded result in msg.obj.
     */
    public static final int FRIST_LOAD_DATA_S = 1;
    public static final int ON_REFRESJ_DATA_S = 2;  // 刷新 下拉刷新
    public static final int ON_NET_DATA = 3;  // 网络异常
    /**
     * This Handler is built with no Looper argument, so it binds to the looper of the thread that
     * constructs the fragment. Network callbacks go through it so that view changes run on that
     * thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FRIST_LOAD_DATA_E:
                     //数据请求异常
                    ToastUtil.showShort(mContext,"数据异常,请稍后重试");
                    mStatusLayout.showErrorView();
                    break;
              case FRIST_LOAD_DATA_S:
                  // The cast relies on the observer delivering a List of CourseNewBean; any other
                  // result type throws ClassCastException here.
                  List<CourseNewBean> list_other = (List<CourseNewBean>) msg.obj;
                    // Stops the spinner only when a swipe started this load; the first load leaves
                    // it alone because it is not refreshing then.
                    if (swipe_refresh_layout.isRefreshing()){
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    // Only a null result shows the empty view. Any non-null list, even an empty
                    // one, shows the success view and goes to the adapter.
                    if (list_other == null){
                        mStatusLayout.showEmptyView();
                    }else {
                        mStatusLayout.showSuccessView();
                        courseFreeClassAdapter.notificationAll(list_other);
                    }
                    break;
                // Sent by getNetData when no network is available, before any request is made.
                case ON_NET_DATA:
                    ToastUtil.showShort(mContext,"网络连接异常");
                    mStatusLayout.showErrorView();
                    break;
            }
        }
    };
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_major_course_layout;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        swipe_refresh_layout = (NiceSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview);
        relativeLayout = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        //设置布局为两列网格样式
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        homePageNetMaster = new HomePageNetMaster(mContext);
        swipe_refresh_layout.setOnRefreshListener(this);
        // The adapter and StatusLayout must exist before getNetData, because even the offline
        // branch posts a message that calls mStatusLayout.
        setAdater();
        noDataView();
        getNetData();
    }

    public void setAdater(){
        courseFreeClassAdapter = new MyCoursePayClassAdapter(mContext);
        recyclerView.setAdapter(courseFreeClassAdapter);
        courseFreeClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
            }
        });
    }
    /**
     * 无数据
     */
    public void  noDataView(){
        // Built in code to fill its parent. bindSuccessView makes ll_content the view shown in the
        // success state, and the empty state uses the no-course text and image.
        mStatusLayout = new StatusLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mStatusLayout.setLayoutParams(layoutParams);
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);
        mStatusLayout.setEmptyTextAndImage(getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                PPTSaveUtils.updata();
            }
        });

    }
    @Override
    public void onRefresh() {
        getNetData();
    }

    private  void getNetData(){

        // When offline, no request is sent and the user gets the network-error toast and error
        // view.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(ON_NET_DATA);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // "p" is fixed at 1, so only the first page of paid courses is requested.
        params.put("type", "2"); //1免费2收费
        params.put("p", "1");

       new HttpService52Util(getContext()).getDataByServiceNewReturnArray(params, "https://v52.baitongshiji.com/Course/Course/learnList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver() {
           @Override
           public void result(Object o) {
               if (mHandler != null) {
                   Log.e("哪个免费课程数据- -Data",o.toString());
                   // obtainMessage reuses a pooled Message, and the result object goes in obj for
                   // the FRIST_LOAD_DATA_S case to cast.
                   Message message = mHandler.obtainMessage(FRIST_LOAD_DATA_S);
                   message.obj = o;
                   mHandler.sendMessage(message);
               }
           }

           @Override
           public void error(String message) {
               super.error(message);
               if (mHandler != null) {
                   // The server's error text rides in obj, and the FRIST_LOAD_DATA_E case shows
                   // the error view.
                   Message message1 = mHandler.obtainMessage(FRIST_LOAD_DATA_E);
                   message1.obj = message;
                   mHandler.sendMessage(message1);
               }
           }
       });

    }
}
