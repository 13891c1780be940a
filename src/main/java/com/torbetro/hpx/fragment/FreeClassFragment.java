/*
 * Shows the user's course list in one of two modes chosen by mType: free courses in a two-column
 * grid, or purchased courses in a vertical list. Every full load starts from page 0, whether it
 * comes from resume, pull-to-refresh or the retry button. Network callbacks post their results to
 * mHandler, and the handler alone updates the views. In purchased mode two requests run in
 * sequence, the newer course list first and then the older custom list, and their merged results
 * reach the handler as one message. One empty layout shows the no-course, no-network and
 * load-failure states, and its button's label decides whether a tap retries or switches the main
 * tab.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.MyCourseActivity;
import com.torbetro.hpx.activity.OffLineDownloadActivity;
import com.torbetro.hpx.activity.PayCourseStudyActivity;
import com.torbetro.hpx.adapter.MyClassFreePayAdapter;
import com.torbetro.hpx.adapter.MyCoursePayClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.CourseNewBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.RecyclerViewNoBugLinearLayoutManager;
import com.socks.library.KLog;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.utils.Log;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class FreeClassFragment extends BaseFragmentByCZ implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Read throughout to pick the layout manager, adapter, request chain and click target.
     * initView reads it once, so it must be set before the view is built.
     */
    public int mType = 2;//1:免费课程  2：付费课程
    /**
     * Backs the purchased-mode adapter. Item clicks index into it by position, so it must hold the
     * same items in the same order as myCoursePayAdapter.
     */
    private List<CourseNewBean> mDatas;
    private RecyclerView mRecyclerView;

    /**
     * Sent as the "p" request parameter. It is reset to 0 before every full reload and advanced
     * only after a non-empty result.
     */
    private int mCurrentPage = 0;//当前页

    private LinearLayout mLlEmpty;
    private TextView mTvEmpty, mTvEmptyBtn;
    /**
     * Only the empty-state button reads it, and only when the button is not showing the retry
     * label. If it is null, that tap does nothing.
     */
    private MainActivity.MainCallback mMainCallback;
    private MyCoursePayClassAdapter myCoursePayAdapter;
    private CustomDialogUtil mCustomDialogUtil;
    private MyClassFreePayAdapter mAdapter;
    private NiceSwipeRefreshLayout mRefreshLayout;
    /**
     * Collects the purchased-mode results across the two chained requests before they are handed
     * to the handler.
     */
    private List<CourseNewBean> mCourseList;


    /**
     * 设置空的界面
     */
    private void setDefaultTip(int defaultType) {
        // Hides the list and shows the empty layout. 0 means no courses, with text depending on
        // mType and a button to pick courses; 1 means no network and 2 means a failed load, both
        // with a retry button. Any other value shows the layout with whatever text it held before.
        KLog.e("---------", "-----空界面判断---");
        mLlEmpty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        if (defaultType == 0) {
            if (mType == 1) {
                mTvEmpty.setText("暂时没有课程哦~");
            } else {
                mTvEmpty.setText("您当前还没有购买课程哦~");
            }
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("去选课");
        } else if (defaultType == 1) {
            mTvEmpty.setText("手机网络不佳，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        } else if (defaultType == 2) {
            mTvEmpty.setText("加载失败，请稍后重试");
            mTvEmptyBtn.setVisibility(View.VISIBLE);
            mTvEmptyBtn.setText("重试");
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    public void setCallBack(MainActivity.MainCallback mMainCallback) {
        this.mMainCallback = mMainCallback;
    }

    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("--------", "----我的课程获取焦点------");
        // Resetting the page here means each return to the foreground rebuilds the list from the
        // first page instead of appending to it.
        mCurrentPage = 0;//每次加载的时候将起始页设置成0
        if (mType == 2) {
            // The purchased path shows its loading dialog inside getDataByServicePay, while the
            // free path shows it here before fetching.
            getDataByServicePay();
        } else {
            mCustomDialogUtil.showDialog(mContext);
            getDataByService();
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        initView(view);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_class;
    }

    private void initView(View view) {
        view.findViewById(R.id.imgTable).setOnClickListener(this);
        view.findViewById(R.id.imgDownload).setOnClickListener(this);
        mRefreshLayout = (NiceSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);

        mLlEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        mTvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        mTvEmptyBtn = (TextView) view.findViewById(R.id.tvEmptyBtn);

        // The label text doubles as state. After setDefaultTip(1) or (2) it reads the retry text,
        // and a tap reloads page 0. After setDefaultTip(0) it reads the choose-course text, and a
        // tap asks the main screen to switch to tab index 2 in free mode or 1 in purchased mode.
        mTvEmptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("重试".equals(mTvEmptyBtn.getText().toString())) {
                    mCurrentPage = 0;
                    if (mType == 2) {
                        getDataByServicePay();
                    } else {
                        mCustomDialogUtil.showDialog(getActivity());
                        getDataByService();
                    }
                } else {
                    if (mMainCallback != null) {
                        if (mType == 1) {
                            mMainCallback.toPosition(2);
                        } else if (mType == 2) {
                            mMainCallback.toPosition(1);
                        }
                    }
                }
            }
        });


        mRecyclerView = (RecyclerView) view.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Purchased courses use a one-column linear layout; free courses use a grid of two
        // columns.
        if (mType == 2) {
            RecyclerViewNoBugLinearLayoutManager linearLayout = new RecyclerViewNoBugLinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linearLayout);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
        }
        // Both adapters are created even though only one is attached, because the callback below
        // is registered on mAdapter in either mode.
        mAdapter = new MyClassFreePayAdapter(null, mContext);
        myCoursePayAdapter = new MyCoursePayClassAdapter(mContext);

        if (mType == 2) {
            mRecyclerView.setAdapter(myCoursePayAdapter);
            myCoursePayAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int viewType, int position) {
                    // The position check skips clicks whose position falls outside mDatas, for
                    // example after a new fetch or onDestroy has cleared it.
                    if (mDatas != null && position < mDatas.size()) {
                        CourseNewBean bean = mDatas.get(position);

                        // pk and po are parallel arrays: the key at index i travels with the value
                        // at index i, so both must keep the same length and order.
                        String[] pk = {"sid", "title", "study_info", "is_old", "url", "live_type"};
                        Serializable[] po = {bean.id, bean.title, bean.study_info, bean.isOld, bean.img, bean.live_type};
                        // isOld is set by the fetch chain: true for items from the older custom
                        // list, false for the newer list. Each item therefore opens the study
                        // screen that matches its source.
                        if (bean.isOld) {
                            skipForResult(pk, po, MyCourseActivity.class, false, 1);
                        } else {
                            skipForResult(pk, po, PayCourseStudyActivity.class, false, 1);
                        }
                    }
                }
            });
        } else {
            mRecyclerView.setAdapter(mAdapter);
        }
        mAdapter.setCallBackListener(new MyClassFreePayAdapter.CallBackListener() {
            @Override
            public void ClickLisenter(CourseNewBean bean) {
                if (mType == 2) {
                    String[] pk = {"sid", "title", "study_info", "is_old", "url"};
                    Serializable[] po = {bean.id, bean.title, bean.study_info, bean.isOld, bean.img};
                    skipForResult(pk, po, PayCourseStudyActivity.class, false, 1);
                } else if (mType == 1) {
                    // In free mode the "is_learn" key is always sent as the string "1", and the
                    // course's collect flag is passed through.
                    String[] pk = {"sid", "title", "study_info", "is_collect", "is_learn"};
                    Serializable[] po = {bean.id, bean.title, bean.study_info, bean.is_collect, "1"};
                    skipForResult(pk, po, FreeClassCCNewActivity.class, false, 1);
                }
            }
        });

        // Created last in initView. onResume and the retry button call showDialog on it, so it
        // must exist before either runs.
        mCustomDialogUtil = new CustomDialogUtil();
    }

    //获取免费的课程进行展示
    private void getDataByService() {
        // Without a connection no request is made, and the handler shows the no-network state
        // instead. The null check skips posting once onDestroy has cleared mHandler.
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            }
            return;
        }

        // Values are sent as strings. For example, mType 1 on the first page gives type "1" and p
        // "0".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "" + mType);
        map.put("p", "" + mCurrentPage);

        new HttpService52Util(getContext()).getDataByServiceNewReturnArray(map,
                "https://api.service.example/Course/Course/learnList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        // Both result and error go through the handler, so view changes run on the
                        // thread whose looper mHandler was created with.
                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_DATA);
                            message.obj = o;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (mHandler != null) {
                            Message message1 = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                            message1.obj = message;
                            mHandler.sendMessage(message1);
                        }
                    }
                });
    }

    /**
     * Message codes shared by all three fetch methods and the handler's switch.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    private final int MSG_TYPE_NOT_NET = 2;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA://返回课程数据的列表
                    // The dialog is dismissed and the list made visible first; setDefaultTip below
                    // may hide the list again.
                    mCustomDialogUtil.dismissDialog();
                    mLlEmpty.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The payload comes from either fetch path and may be null or empty.
                    List<CourseNewBean> list = (List<CourseNewBean>) msg.obj;
                    if (mType == 1) {
                        if (list != null && list.size() > 0) {
                            if (mAdapter == null) {
                                mAdapter = new MyClassFreePayAdapter(list, getActivity());
                                mRecyclerView.setAdapter(mAdapter);

                                //点击进入
                                mAdapter.setCallBackListener(new MyClassFreePayAdapter.CallBackListener() {
                                    @Override
                                    public void ClickLisenter(CourseNewBean bean) {
                                        String[] pk = {"sid", "title", "study_info"};
                                        Serializable[] po = {bean.id, bean.title, bean.study_info};
                                        if (mType == 2) {
                                            skip(pk, po, PayCourseStudyActivity.class, false);
                                        } else if (mType == 1) {
                                            MobclickAgent.onEvent(getContext(), "BTSJ_MYCOU_C_01");
                                            skip(pk, po, FreeClassCCNewActivity.class, false);
                                        }
                                    }
                                });
                            } else {
                                // In free mode page 0 replaces the adapter contents and later
                                // pages append. For example, a first result of 10 items calls
                                // updataAll and moves mCurrentPage to 1. An empty result shows the
                                // no-course state on page 0, and only a toast on later pages.
                                if (mCurrentPage == 0) {//第一次加载
                                    mAdapter.updataAll(list);
                                } else {
                                    mAdapter.addDate(list);
                                }
                            }
                            mCurrentPage++;
                        } else {
                            if (mCurrentPage == 0) {
                                //就没有数据加载了
                                setDefaultTip(0);
                            } else {
                                ToastUtil.showToast(getActivity(), "沒有更多数据了", R.mipmap.cuo, 1000);
                            }
                        }
                    } else if (mType == 2) {
                        // In purchased mode page 0 fills mDatas, either appending to the existing
                        // list or adopting the received list itself, then redraws the adapter with
                        // it. An empty outcome shows the no-course state. Later pages append to
                        // the adapter only.
                        if (mCurrentPage == 0) {
                            if (mDatas != null) {
                                if (list != null) {
                                    mDatas.addAll(list);
                                }
                            } else {
                                mDatas = list;
                            }

                            if (mDatas != null && mDatas.size() > 0) {
                                myCoursePayAdapter.notificationAll(mDatas);
                            } else {
                                setDefaultTip(0);
                            }
                        } else {
                            if (list != null && list.size() > 0) {
                                myCoursePayAdapter.addAll(list);
                            } else {
                                ToastUtil.showToast(getActivity(), "沒有更多数据了", R.mipmap.cuo, 1000);
                            }
                        }

                        // The page counter moves only when something arrived, so an empty reply
                        // leaves the next request on the same page.
                        if (list != null && list.size() > 0) {
                            mCurrentPage++;
                        }
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)) {
                        // This server message marks an empty result and is shown as the no-course
                        // state. Any other non-empty message is toasted and shown as a failed
                        // load. An empty message shows the failed-load state with no toast.
                        if (str.equals("暂无返回数据")) {
                            setDefaultTip(0);
                        } else {
                            ToastUtil.showShort(getActivity(), str);
                            setDefaultTip(2);
                        }
                    } else {
                        setDefaultTip(2);
                    }
                    break;
                // Posted by all three fetch methods when no connection is available.
                case MSG_TYPE_NOT_NET:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(getActivity(), R.string.no_net_tip);
                    setDefaultTip(1);
                    break;
            }
        }
    };
    /**
     * Same value as the request code passed to skipForResult above.
     */
    private final int RESULT_BACK_UPADATE = 1;


    //标准旧版获取业务
    private void getDataByServiceOld() {
        // Second step of the purchased-mode chain, called from both the success and error
        // callbacks of getDataByServicePay.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            }
            return;
        }

        Map<String, Object> ps = new HashMap<String, Object>();
        // This request is keyed only by the user id and sends no page parameter.
        ps.put("u_id", User.getInstance(getContext()).getU_id());
        new HttpService52Util(getContext()).getDataByServiceNewReturnArray(ps,
                "https://api.service.example/Course/Custom/getMyCourseList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object data) {
                        // Items from this list are flagged old, so a click on them opens
                        // MyCourseActivity.
                        List<CourseNewBean> courseOldList = (List<CourseNewBean>) data;
                        if (courseOldList != null && courseOldList.size() > 0) {
                            for (int i = 0; i < courseOldList.size(); i++) {
                                CourseNewBean bean = courseOldList.get(i);
                                bean.isOld = true;
                            }
                        }
                        // The older courses are appended after the newer ones already in
                        // mCourseList. If the first request yielded nothing, the older list
                        // becomes mCourseList itself.
                        if (mCourseList != null && mCourseList.size() > 0) {
                            if (courseOldList != null) {
                                mCourseList.addAll(courseOldList);
                            }
                        } else {
                            mCourseList = courseOldList;
                        }

                        if (mHandler != null) {
                            Message message = mHandler.obtainMessage(MSG_TYPE_DATA);
                            message.obj = mCourseList;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        if (mHandler != null) {
                            // A failure here still posts a data message with whatever the first
                            // request produced, so the newer courses still appear. If both
                            // requests failed, the payload is empty or null and page 0 shows the
                            // no-course state.
                            Message message1 = mHandler.obtainMessage(MSG_TYPE_DATA);
                            message1.obj = mCourseList;
                            mHandler.sendMessage(message1);
                        }
                    }
                });
    }

    //获取已购买的课程
    private void getDataByServicePay() {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            }
            return;
        }

        // Both lists are emptied before the chain starts, so a reload does not append to the
        // previous results.
        if (mCourseList != null) {
            mCourseList.clear();
        }

        if (mDatas != null) {
            mDatas.clear();
        }

        // The handler dismisses this dialog once the second request posts its message.
        mCustomDialogUtil.showDialog(getActivity());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "" + mType);
        map.put("p", "" + mCurrentPage);

        new HttpService52Util(getContext()).getDataByServiceNewReturnArray(map,
                "https://api.service.example/Course/Course/learnList", CourseNewBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object o) {
                        Log.e("付费课程CRM数据", String.valueOf(o));
                        // The reply replaces mCourseList, and every item is flagged new so that
                        // clicks open PayCourseStudyActivity.
                        mCourseList = (List<CourseNewBean>) o;
                        if (mCourseList != null && mCourseList.size() > 0) {
                            for (int i = 0; i < mCourseList.size(); i++) {
                                CourseNewBean bean = mCourseList.get(i);
                                bean.isOld = false;
                            }
                        }
                        getDataByServiceOld();
                    }

                    @Override
                    public void error(String message) {
                        super.error(message);
                        // A failed first request still runs the second, so the older courses can
                        // appear on their own.
                        getDataByServiceOld();

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages and nulling mHandler makes every later callback skip its post,
        // since each one checks mHandler for null first.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mDatas != null) {
            mDatas.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //点击的回调
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgTable:
                MobclickAgent.onEvent(mContext, "BTSJ_MYCOU_C_04");
                skip(MyCurriculumScheduleActivity.class, false);
                break;
            case R.id.imgDownload:
                skip(OffLineDownloadActivity.class, false);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the loading dialog shown by the fetch takes its
        // place.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        mCurrentPage = 0;
        if (mType == 2) {
            getDataByServicePay();
        } else {
            mCustomDialogUtil.showDialog(mContext);
            getDataByService();
        }
    }
}
