/*
 * Builds the public-course tab of the home page, with a banner carousel, a list of upcoming live
 * classes and a list of past classes, all filled from one server response for the profession the
 * user has chosen. Network and SDK callbacks post messages to mHandler, which fills the views,
 * shows the error, empty or no-network state, or loads again. The static homePageChoosedClassBean
 * supplies the cid and tid for requests and is refreshed from the cached TAB_HOMEPAGE profession.
 * In initViewsAndEvents, initview, setAdater and setReceiver must run in that order, because
 * setReceiver can call fillUI, which needs the adapters and mStatusLayout. Tapping an upcoming
 * class books it, cancels the booking or joins the live room depending on is_appointment, and
 * tapping a past class opens a replay player chosen by type_video and route_video.
 */
package com.torbetro.hpx.fragment.coursefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.EditLiveNiceNameActivity;
import com.torbetro.hpx.cc_live.live.LivePlayActivityNew;
import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.UI.play.replay.PublicCourseReplayNewActivity;
import com.torbetro.hpx.activity.SendBookActivity;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.PublicClassHistoryAdapter;
import com.torbetro.hpx.adapter.SingPublicClassListAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.bean.course.SinglePublicCoursBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.BannerUtil;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.RecyclerViewNoBugLinearLayoutManager;
import com.torbetro.hpx.view.StatusLayout;
import com.torbetro.hpx.zshd_play.ZSHDPBActivity;
import com.umeng.analytics.MobclickAgent;

import solnovan.CustomPlatformActionListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PublicCourseFragment extends BaseFragmentByCZ implements SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    Unbinder mUnbinder;
    RecyclerView recyclerView;
    //历史公开课
    RecyclerView recyclerView_history;

    SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout relativeLayout;
    LinearLayout ll_content;
    /**
     * Adapter for the upcoming list; fillOpenClassInfoUI gives it every course whose
     * is_appointment is not "1".
     */
    private SingPublicClassListAdapter courseOpenClassAdapter;


    //历史公开课
    private PublicClassHistoryAdapter classHistoryAdapter;

    RelativeLayout rl_banner_wrapper;

    /**
     * This fragment is the banner's item listener, and the clicked position indexes into
     * bannerlist.
     */
    ConvenientBanner convenientBanner;

    LinearLayout linear_history;
    LinearLayout ll_openclass;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver titleUpdateReceiver;
    ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
    MainActivity mainActivity;
    /**
     * Holds the banner list last passed to fillBannerUI, so onItemClick can map a position to its
     * slider URL; it may be null or empty.
     */
    List<SinglePublicCoursBean.DataBean.BannerBean> bannerlist;
    private String liveName;

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Codes that mHandler switches on. UPDATE_TITLE and UPDATE_TITLE_HAND_REFRESH both reload for
     * a profession, but only UPDATE_TITLE can show the image dialog for tid "10".
     */
    public interface MSG_TYPE{
        //更新主页顶部标题
        int UPDATE_TITLE=0;
        //更新界面
        int FILL_UI=1;
        //网络错误，加载失败
        int GET_DATA_FAILURE=2;
        /**
         * Booking succeeded: reload the list so the course shows its new state, then show a
         * success toast.
         */
        int MSG_TYPE_PUBLIC_DATA=3;
        /**
         * Booking failed; msg.obj carries the error text from the request observer.
         */
        int MSG_TYPE_PUBLIC_DATA_ERROR=4;
        /**
         * Codes 5 to 7 are posted by oneKeyShareCallBack and only show a toast.
         */
        int SHARED_SUCCESS=5;
        int SHARED_ERROR=6;
        int SHARED_CANCEL=7;
        //手动下拉刷新
        int UPDATE_TITLE_HAND_REFRESH=100;
        //无网络
        int NO_NET=8;
        //取消预约成功
        int CANCEL_ORDER_S=11;
        //取消预约失败
        int CANCEL_ORDER_E=12;
    }

    /**
     * Static, so it outlives this fragment instance; the handler, fillUI and the click handlers
     * overwrite it with the cached TAB_HOMEPAGE profession or the one posted in a message.
     */
    public static SubjectBean.ProfessionBean homePageChoosedClassBean;
    /**
     * Last public-course payload, taken either from setData or from a FILL_UI message.
     */
    private SinglePublicCoursBean.DataBean singlePublicCoursBean;
    /**
     * One progress dialog is shared by every request; it is dismissed in the FILL_UI,
     * GET_DATA_FAILURE, NO_NET and booking-result branches and in the SDK login callbacks.
     */
    private CustomDialogUtil mCustomDialogUtil = new CustomDialogUtil();
    private HomePageNetMaster homePageNetMaster;

    /**
     * A Handler created without a Looper binds to the looper of the thread that constructs the
     * fragment, so results from network threads touch views only here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE:
                    // msg.obj must be a non-null ProfessionBean; its cid and tid are copied onto
                    // MainActivity so the host uses the same profession as this tab.
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;

                    mainActivity.cid=homePageChoosedClassBean.cid;
                    mainActivity.tid=homePageChoosedClassBean.tid;

                    String cname = homePageChoosedClassBean.cname;

                    /**Share:修改分享信息*/
                    ShareInfo.STABLE_TITLE = "示例学堂" + cname + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2019" + cname + "视频课件、题库全免费，400+课时，10000+试题全在示例app!";

                    // The pull-to-refresh spinner is stopped because getDataFromServerByHand shows
                    // its own progress dialog.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    getDataFromServerByHand(homePageChoosedClassBean.cid);

                    // For tid "10" the image dialog appears only while the current time is before
                    // the cutoff set into closeDay; after that this branch does nothing.
                    if (homePageChoosedClassBean.tid.equals("10")) {
                        Calendar closeDay = Calendar.getInstance();
                        closeDay.set(2017, Calendar.JUNE, 21, 23, 59, 59);
                        if (System.currentTimeMillis() < closeDay.getTimeInMillis()) {
                            new DialogFactory.ImageDialogBuilder(mContext)
                                    .src(R.drawable.yishi_huodong)
                                    .negativeButton("进入首页", null)
                                    .build()
                                    .create();
                        }
                    }
                    break;
                // msg.obj is cast to SinglePublicCoursBean.DataBean and stored, so setData and
                // setReceiver can render it again later.
                case MSG_TYPE.FILL_UI:
                    singlePublicCoursBean = (SinglePublicCoursBean.DataBean) msg.obj;
                    fillUI(singlePublicCoursBean);
                    mCustomDialogUtil.dismissDialog();
                    break;
                case MSG_TYPE.GET_DATA_FAILURE:
                    mCustomDialogUtil.dismissDialog();
                    // The error view's reload action calls updata, which loads again for the
                    // cached profession.
                    mStatusLayout.showErrorView();

                    break;
                case MSG_TYPE.MSG_TYPE_PUBLIC_DATA:
                    mCustomDialogUtil.dismissDialog();
                    // The static bean can be null if this instance has not loaded yet, so it falls
                    // back to the cached TAB_HOMEPAGE profession before reading cid.
                    if (homePageChoosedClassBean == null) {
                        homePageChoosedClassBean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
                    }
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    ToastUtil.showToast(mContext, "预约成功", R.mipmap.dui, 1000);
                    break;

                case MSG_TYPE.MSG_TYPE_PUBLIC_DATA_ERROR:
                    // The error text comes from the error(errMsg) override in the booking
                    // observer.
                    String errMsg = (String) msg.obj;
                    mCustomDialogUtil.dismissDialog();

                    ToastUtil.showToast(mContext, errMsg, R.mipmap.cuo, 1000);
                    break;

                case MSG_TYPE.SHARED_SUCCESS:

                    // The share toasts use getActivity() rather than mContext; all three use the
                    // same icon.
                    ToastUtil.showToast(getActivity(), "分享成功", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.SHARED_ERROR:
                    ToastUtil.showToast(getActivity(), "分享失败", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.SHARED_CANCEL:
                    ToastUtil.showToast(getActivity(), "分享取消", R.mipmap.dui, 1000);
                    break;

                // Pull-to-refresh path, posted from onRefresh; it follows the UPDATE_TITLE steps
                // without the image dialog.
                case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH:
                     homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                     mainActivity.cid=homePageChoosedClassBean.cid;
                     mainActivity.tid=homePageChoosedClassBean.tid;
                     String cname2 = homePageChoosedClassBean.cname;

                    /**Share:修改分享信息*/
                    ShareInfo.STABLE_TITLE = "示例学堂" + cname2 + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + cname2 + "视频课件、题库全免费，400+课时，10000+试题全在示例app!";

                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    break;

                case MSG_TYPE.NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    // With no network all status views are hidden, so whatever content was on
                    // screen stays visible.
                    mStatusLayout.hideAll();
                    break;
                case MSG_TYPE.CANCEL_ORDER_S:
                    // Reloading after a cancel puts the course back in the bookable group;
                    // homePageChoosedClassBean was set by the click handler just before
                    // cancelAppointment ran.
                    getDataFromServerByHand(homePageChoosedClassBean.cid);

                    ToastUtil.showToast(mContext, "取消预约成功", R.mipmap.dui, 1000);
                    break;
                case MSG_TYPE.CANCEL_ORDER_E:
                    ToastUtil.showToast(mContext, "取消预约失败", R.mipmap.cuo, 1000);
                    break;
            }
        }
    };

    /**
     * Stays true until setReceiver finds data that was already supplied; while it is true, setData
     * only stores the payload.
     */
    private boolean mIsFirst = true;
    private StatusLayout mStatusLayout;
    private PublicClassRequest mPublicClassRequest;


    /**
     * fillUI runs at once only after setReceiver has set mIsFirst to false, which happens only
     * when the payload already existed when the view was created; otherwise the payload is stored
     * and rendered by setReceiver.
     */
    public void setData(SinglePublicCoursBean.DataBean singlePublicCoursBean) {
        this.singlePublicCoursBean = singlePublicCoursBean;
        if (!mIsFirst) {
            fillUI(this.singlePublicCoursBean);
        }
    }

    private void fillUI(SinglePublicCoursBean.DataBean singlePublicCoursBean) {
        // The static bean is refreshed from the cache on every render, so later cid lookups use
        // the latest saved profession.
        homePageChoosedClassBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (singlePublicCoursBean != null){
            // The success view shows if there is at least one banner or at least one course. For
            // example, 2 banners and 0 courses show the banner while both list sections are
            // hidden; a null payload or two empty lists show the empty view.
            if ((singlePublicCoursBean.getBanner() != null && singlePublicCoursBean.getBanner().size() >= 1) ||
                    (singlePublicCoursBean.getPublic_course() != null && singlePublicCoursBean.getPublic_course().size() >= 1)){
                mStatusLayout.showSuccessView();
                fillBannerUI(singlePublicCoursBean.getBanner());
                fillOpenClassInfoUI(singlePublicCoursBean.getPublic_course());
                fillOpenHistoryClassInfoUI(singlePublicCoursBean.getPublic_course());
            }else {
                mStatusLayout.showEmptyView();
            }
        }else {
            mStatusLayout.showEmptyView();
        }
    }

    /**
     * 公开课的即将开课相关信息的动态填充
     *
     * @param publicCourseBeanList
     */
    private void fillOpenClassInfoUI(List<SinglePublicCoursBean.DataBean.PublicCourseBean> publicCourseBeanList) {
        // Upcoming and history sections get the same course list, split on is_appointment. For
        // example, statuses "0", "1", "5" put "0" and "5" here and "1" in the history list.
        ArrayList<SinglePublicCoursBean.DataBean.PublicCourseBean> newList = new ArrayList<>();
        if (publicCourseBeanList == null || publicCourseBeanList.size() < 1) {
            ll_openclass.setVisibility(View.GONE);
            return;
        }else {
            ll_openclass.setVisibility(View.VISIBLE);
        }

        for (SinglePublicCoursBean.DataBean.PublicCourseBean list : publicCourseBeanList) {
            // getIs_appointment must be non-null for every course, because equals is called on it
            // directly.
            if (!list.getIs_appointment().equals("1")) {
                newList.add(list);
            }
        }
        // If every course is history, the section is hidden and the adapter is not updated, so it
        // keeps its earlier rows out of sight.
        if (newList.size()>0){
            courseOpenClassAdapter.updataAll(newList);
        }else {
            ll_openclass.setVisibility(View.GONE);
        }
    }

    /**
     * 公开课的历史课程相关信息的动态填充
     *
     * @param publicCourseBeanList
     */
    private void fillOpenHistoryClassInfoUI(List<SinglePublicCoursBean.DataBean.PublicCourseBean> publicCourseBeanList) {
        // History counterpart of fillOpenClassInfoUI, keeping only courses whose is_appointment is
        // "1".
        ArrayList<SinglePublicCoursBean.DataBean.PublicCourseBean> newList = new ArrayList<>();
        if (publicCourseBeanList == null || publicCourseBeanList.size() < 1) {
            linear_history.setVisibility(View.GONE);
            return;
        }
        for (SinglePublicCoursBean.DataBean.PublicCourseBean list : publicCourseBeanList) {
            if (list.getIs_appointment().equals("1")) {
                newList.add(list);
            }
        }

        // With no history courses the section is hidden before the adapter is touched.
        if (newList.size() < 1) {
            linear_history.setVisibility(View.GONE);
            return;
        } else {
            linear_history.setVisibility(View.VISIBLE);
        }
        classHistoryAdapter.updataAll(newList);
    }

    /**
     * Shows the banner wrapper only when there is at least one banner; the list is stored even
     * when null, so onItemClick can return early.
     */
    private void fillBannerUI(List<SinglePublicCoursBean.DataBean.BannerBean> bannerBeanList) {
        if (bannerBeanList != null && bannerBeanList.size() >= 1) {
            rl_banner_wrapper.setVisibility(View.VISIBLE);
        } else {
            rl_banner_wrapper.setVisibility(View.GONE);
        }
        bannerlist = bannerBeanList;

        // Image URLs are added in list order, so carousel position i matches bannerlist.get(i);
        // BannerUtil is called even with an empty list.
        List<String> bannerPicUrlList = new ArrayList<>();
        if (bannerBeanList != null) {
            for (int i = 0; i < bannerBeanList.size(); i++) {
                bannerPicUrlList.add(bannerBeanList.get(i).getSlider_img());
            }
        }
        BannerUtil.getInstance(mContext).setUpBanner(convenientBanner, bannerPicUrlList);
    }

    /**
     * Views are looked up by id here; the three calls at the end depend on these fields being set.
     */
    @Override
    protected void initViewsAndEvents(View view) {
        recyclerView_history = (RecyclerView) view.findViewById(R.id.recycleview_history);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        relativeLayout = (LinearLayout) view.findViewById(R.id.relativeLayout);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        rl_banner_wrapper = (RelativeLayout) view.findViewById(R.id.rl_banner_wrapper);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        linear_history = (LinearLayout) view.findViewById(R.id.linear_history);
        ll_openclass = (LinearLayout) view.findViewById(R.id.ll_openclass);
        initview();
        setAdater();
        setReceiver();
    }

    public void initview() {
        convenientBanner.setOnItemClickListener(this);
        // The host activity must be a MainActivity, because the handler writes cid and tid onto
        // it.
        mainActivity = (MainActivity) getActivity();
        // Both request helpers are created here, before setReceiver can start the first load.
        homePageNetMaster = new HomePageNetMaster(mContext);
        mPublicClassRequest = new PublicClassRequest(getContext());

        // Each RecyclerView gets its own layout manager, since RecyclerView rejects a
        // LayoutManager already attached to another view.
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        // Nested scrolling is turned off on both lists so they scroll with their outer container
        // instead of on their own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView_history.setNestedScrollingEnabled(false);
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager2 = new RecyclerViewNoBugLinearLayoutManager(mContext);
        recyclerView_history.setLayoutManager(recyclerViewNoBugLinearLayoutManager2);
        swipe_refresh_layout.setOnRefreshListener(this);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light);

        // Must run after relativeLayout and ll_content are bound, since the status layout is added
        // to one and wraps the other.
        noDataView();
    }

    /**
     * Adds a full-size StatusLayout into relativeLayout and binds ll_content as its success view,
     * so showSuccessView, showEmptyView, showErrorView and hideAll switch between the content and
     * the status screens.
     */
    public void noDataView() {
        mStatusLayout = new StatusLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStatusLayout.setLayoutParams(layoutParams);
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);
        mStatusLayout.setEmptyTextAndImage(getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                updata();
            }
        });
    }

    /**
     * Click handling for the upcoming list branches on is_appointment: "0" or "4" books, "5" joins
     * the live class, "3" cancels the booking and "2" shows that the live has ended. An empty
     * value or any other value does nothing.
     */
    private void setAdater() {
        courseOpenClassAdapter = new SingPublicClassListAdapter(mContext);
        recyclerView.setAdapter(courseOpenClassAdapter);
        courseOpenClassAdapter.setCallBackListener(new SingPublicClassListAdapter.CallBackListener() {
            @Override
            public void clickItem(final SinglePublicCoursBean.DataBean.PublicCourseBean publicCourseBean, int position) {


                String is_appointment = publicCourseBean.getIs_appointment();
                if (TextUtils.isEmpty(is_appointment)) {
                    return;
                }
                if (is_appointment.equals("4") || "0".equals(is_appointment)) {
                    // Booking needs a network connection and a logged-in user; mIsMustLogin opens
                    // the login screen and returns true when no user is logged in.
                    if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.showShort(getActivity(), R.string.no_net_tip);
                        return;
                    }

                    if (mIsMustLogin()) {//未登录,要求登录
                        return;
                    }

                    mCustomDialogUtil.showDialog(mContext);
                    // The observer may be called off the main thread, so both outcomes are posted
                    // to mHandler, which dismisses the dialog opened just above.
                    mPublicClassRequest.appointmentPublicClass(publicCourseBean.getLive_id(), new CacheManager.SingleBeanResultObserver() {
                        @Override
                        public void result(Object data) {
                            // handler切过去提示界面
                            mHandler.sendEmptyMessage(MSG_TYPE.MSG_TYPE_PUBLIC_DATA);
                        }

                        @Override
                        public void error(String errMsg) {
                            super.error(errMsg);
                            Message message = mHandler.obtainMessage(MSG_TYPE.MSG_TYPE_PUBLIC_DATA_ERROR);
                            message.obj = errMsg;
                            mHandler.sendMessage(message);
                        }
                    });
                } else if (!is_appointment.isEmpty() && is_appointment.equals("5")) {//直播接口
                    // turnToLiveClass checks the network and login again before it opens a room.
                    turnToLiveClass(publicCourseBean);
                 } else if (!is_appointment.isEmpty() && is_appointment.equals("3")) {//取消预约接口
                        // Same cache fallback as the MSG_TYPE_PUBLIC_DATA branch, so cid and tid
                        // can be read.
                        if (homePageChoosedClassBean == null) {
                            homePageChoosedClassBean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
                        }
                        cancelAppointment(homePageChoosedClassBean.cid, homePageChoosedClassBean.tid, publicCourseBean.getLive_id());

                } else if (!is_appointment.isEmpty() && is_appointment.equals("2")) {//直播已结束
                    // Ended lives only show a toast; their replays are opened from the history
                    // list.
                    ToastUtil.showShort(mContext, "直播已结束,请稍后观看回放");
                }


            }
        });

        // Every tap in the history list goes to turnToHistoryClass, whatever the item's status.
        classHistoryAdapter = new PublicClassHistoryAdapter(mContext);
        recyclerView_history.setAdapter(classHistoryAdapter);
        classHistoryAdapter.setCallBackListener(new PublicClassHistoryAdapter.CallBackListener() {
            @Override
            public void clickItem(final SinglePublicCoursBean.DataBean.PublicCourseBean publicCourseBean, int position) {
                turnToHistoryClass(publicCourseBean);
            }
        });
    }

    /**
     * 进入公开课直播
     *
     * @param singleBean
     */
    private void turnToLiveClass(SinglePublicCoursBean.DataBean.PublicCourseBean singleBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        if (mIsMustLogin()) {//未登录,要求登录
            return;
        }
        // Kept in a field because the DWLive login callback reads it after this method returns.
        liveName = User.getInstance(mContext).user_nickname;
        if (TextUtils.isEmpty(liveName)) {
            String[] s = {"livename", "roomid", "beanid", "which_enter", "whereOpenMeTag"};
            Serializable[] d = {singleBean.getLive_name(), singleBean.getLive_info().getNumber(),
                    singleBean.getLive_id(), "0",1};
            skip(s, d, EditLiveNiceNameActivity.class, false);
        } else {
            // live_type "1" logs in to DWLive first and opens LivePlayActivityNew only after onLogin.
            // Every other type goes straight to the Gensee activity, with the student client token
            // passed as "password".
            if ("1".equals(singleBean.getLive_type())) {
                /**云直播*/
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setRoomId(singleBean.getLive_info().getRoomId());
                loginInfo.setUserId("YOUR_CC_USER_ID");
                loginInfo.setViewerName(liveName);
                // The dialog stays up during the SDK login and is dismissed in onLogin or
                // onException.
                mCustomDialogUtil.showDialog(mContext);
                DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {

                    @Override
                    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                        mCustomDialogUtil.dismissDialog();
                        String[] s = {"livename", "nickname", "beanid", "which_enter", "whereOpenMeTag"};
                        Serializable[] d = {singleBean.getLive_name(), liveName,
                                singleBean.getLive_id(), "0",1};
                        skip(s, d, LivePlayActivityNew.class, false);
                    }

                    @Override
                    public void onException(DWLiveException e) {
                        // onException moves the dialog dismissal and the toast to the UI thread
                        // through MApplication.runOnUiThread.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(mContext, e.getMessage());
                            }
                        });
                    }
                }, loginInfo);
                // Login uses the listener and LoginInfo registered just above, so the two calls
                // must stay in this order.
                DWLive.getInstance().startLogin();
            } else {
                String[] s = {"livename", "nickname", "password", "roomid", "beanid", "which_enter", "whereOpenMeTag"};
                Serializable[] d = {singleBean.getLive_name(), liveName,
                        singleBean.getLive_info().getStudentClientToken(), singleBean.getLive_info().getNumber(),
                        singleBean.getLive_id(), "0",1};
                // skipGeeseeLiveActivity checks the network again before starting the activity.
                skipGeeseeLiveActivity(s, d);
            }
        }

    }

    /**
     * 历史直播回放
     * 若是type_video的值为0，即为CC点播，进行cc点播的播放
     *
     * @param singleBean
     */
    private void turnToHistoryClass(SinglePublicCoursBean.DataBean.PublicCourseBean singleBean) {
        // Only the first history_info entry is used. When type_video is "0", route_video "2" logs
        // in to a cloud replay, route_video "0" opens SpeedIjkMediaPlayActivity, and any other
        // route shows a no-replay toast. When type_video is "2", ZSHDPBActivity opens; any other
        // type_video does nothing.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        }
        // The analytics event is logged before the data checks, so taps on courses with no replay
        // are counted too.
        MobclickAgent.onEvent(getContext(), "BTSJ_OPECLASS_C_03");

        List<SinglePublicCoursBean.DataBean.PublicCourseBean.PublicHistotyInfoBean> history_info = singleBean.getHistory_info();
        if (history_info == null || history_info.size() <= 0) {
            ToastUtil.showToast(getActivity(), "亲，暂无数据了", R.mipmap.cuo, 1000);
            return;
        }
        SinglePublicCoursBean.DataBean.PublicCourseBean.PublicHistotyInfoBean publicHistotyInfoBean = history_info.get(0);
        if (!TextUtils.isEmpty(publicHistotyInfoBean.getType_video()) && publicHistotyInfoBean.getType_video().equals("0")) {
            if ("2".equals(publicHistotyInfoBean.getRoute_video())) { /**代表是云视频的视频回放*/
                ReplayLoginInfo info = new ReplayLoginInfo();
                info.setUserId("YOUR_CC_USER_ID");
                info.setRoomId(publicHistotyInfoBean.getRoomId());
                info.setLiveId(publicHistotyInfoBean.getCc_liveid());
                info.setRecordId(publicHistotyInfoBean.getCc_videoid());
                // A default viewer name is used unless a user is logged in and has a non-empty
                // nickname.
                String nickname = "示例学员";
                if (User.hasLogin(mContext) && !TextUtils.isEmpty(User.getInstance().user_nickname)) {
                    nickname = User.getInstance().user_nickname;
                }
                info.setViewerName(nickname);
                mCustomDialogUtil.showDialog(mContext);
                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {

                    @Override
                    public void onException(DWLiveException exception) {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCustomDialogUtil.dismissDialog();
                                ToastUtil.showShort(mContext, exception.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onLogin(TemplateInfo templateInfo) {
                        mCustomDialogUtil.dismissDialog();
                        String[] s = {"videoId", "videoPlay", "whereOpenMeTag", "name"};
                        // videoId is filled with the course's live_id, not the replay's cc video
                        // id; the replay login above already carries the room, live and record
                        // ids.
                        Serializable[] d = {singleBean.getLive_id(), 0, 1, singleBean.getLive_name()};
                        skip(s, d, PublicCourseReplayNewActivity.class, false);
                    }

                }, info);
                DWLiveReplay.getInstance().startLogin();
            }else if("0".equals(publicHistotyInfoBean.getRoute_video())){
                // The intent is built from mainActivity, which initview set; the live_id doubles
                // as both chid and shareId.
                Intent intent = new Intent(mainActivity, SpeedIjkMediaPlayActivity.class);
                intent.putExtra("videoId", publicHistotyInfoBean.getCc_videoid());
                intent.putExtra("isLocalPlay", false);
                intent.putExtra("whereOpenMeTag", 1);
                intent.putExtra("chid", singleBean.getLive_id());
                intent.putExtra("videoName", singleBean.getLive_name());
                intent.putExtra("shareId", singleBean.getLive_id());
                startActivity(intent);
            } else {
                ToastUtil.showToast(getActivity(), "暂无回放", R.mipmap.cuo, 1000);
            }
            return;
        }
        //type_video为2时的点播播放
        if (!TextUtils.isEmpty(publicHistotyInfoBean.getType_video()) && publicHistotyInfoBean.getType_video().equals("2")) {
            // For type_video "2" the history entry's number and token go in as play_id and
            // play_pass.
            String[] s = {"play_title", "play_id", "play_pass", "whereOpenMeTag", "shareId"};
            Serializable[] d = {singleBean.getLive_name(), publicHistotyInfoBean.getNumber(),
                    publicHistotyInfoBean.getToken(), 1, singleBean.getLive_id()};
            skip(s, d, ZSHDPBActivity.class, false);
            return;
        }
    }

    /**
     * Posts the static bean's cid and tid and only logs the reply; homePageChoosedClassBean must
     * be non-null before this is called.
     */
    public void getDataJson() {
        Map<String, Object> map = new HashMap<>();

        map.put("cid", homePageChoosedClassBean.cid);
        map.put("tid", homePageChoosedClassBean.tid);

        new HttpService52Util(getContext()).getDataByServiceReturnJson(map, "https://api.example/Course/Course/publicCourseData", new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object data) {

                Log.e("专业请求数据", data.toString());
            }

            @Override
            public void error(String errMsg) {
                super.error(errMsg);
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
            }
        });
    }




    /**
     * 获取数据
     */
    private void getDataFromServer(String cid) {
        // Sets cid and the profession on the shared homePageNetMaster, then requests home-page
        // data; the result, a failure and no network are each posted to mHandler.
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        mCustomDialogUtil.showDialog(getActivity());
        homePageNetMaster.getData(new CacheManager.SingleBeanResultObserver<ClassHomepageBean>() {
            @Override
            public void result(ClassHomepageBean data) {
                mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }

    /**
     * The load path that every refresh in this fragment uses. The dialog it shows is closed by the
     * FILL_UI, GET_DATA_FAILURE or NO_NET branch.
     */
    private void getDataFromServerByHand(final String cid) {
        mCustomDialogUtil.showDialog(mContext);
        // Both the cid and the profession bean are set on the shared helper before the request is
        // made.
        homePageNetMaster.setCid(cid);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getPublicCourseData(new CacheManager.SingleBeanResultObserver<SinglePublicCoursBean.DataBean>() {
            @Override
            public void result(SinglePublicCoursBean.DataBean data) {
                mHandler.obtainMessage(MSG_TYPE.FILL_UI, data).sendToTarget();
            }

            @Override
            public void error() {
                mHandler.obtainMessage(MSG_TYPE.GET_DATA_FAILURE).sendToTarget();
            }

            @Override
            public void errorNotNet() {
                super.errorNotNet();
                mHandler.sendEmptyMessage(MSG_TYPE.NO_NET);
            }
        });
    }


    /**
     * 撤销预约
     *
     * @param live_id 直播课程id
     */
    public void cancelAppointment(String cid, String tid, String live_id) {
        // Sends cid, tid and live_id without showing a dialog. The reply body is parsed as JSON: a
        // code of 200 posts CANCEL_ORDER_S, and any other code or a parse failure posts
        // CANCEL_ORDER_E. For example, {"code":500} shows the cancel-failed toast.
        Map<String, Object> map = new HashMap<>();

        map.put("cid", cid);
        map.put("tid", tid);
        map.put("live_id", live_id);
        new HttpService52Util(mContext)
                .getDataByServiceReturnJson(map,
                        "https://api.example/Course/Course/cancelAppointment",
                        new CacheManager.SingleBeanResultObserver() {
                            @Override
                            public void result(Object data) {
                                JSONObject json;
                                try {
                                    json = new JSONObject(data.toString());
                                    int code = json.optInt("code");
                                    if (200 == code) {
                                        mHandler.obtainMessage(MSG_TYPE.CANCEL_ORDER_S).sendToTarget();
                                    } else {
                                        mHandler.obtainMessage(MSG_TYPE.CANCEL_ORDER_E).sendToTarget();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("取消预约解析异常", "取消预约解析异常");
                                    mHandler.obtainMessage(MSG_TYPE.CANCEL_ORDER_E).sendToTarget();
                                }
                            }
                        });
    }


    @Override
    public void onRefresh() {
        // The refresh reads the cached profession rather than the static bean; if none is cached,
        // it only stops the spinner.
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (professionBean == null) {
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
        } else {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE_HAND_REFRESH, professionBean).sendToTarget();
        }
    }

    /**
     * Has a side effect: when no user is logged in, it opens LoginActivity and returns true, so
     * callers stop what they were doing.
     */
    private boolean mIsMustLogin() {
        boolean mustLogin = false;
        if (!User.hasLogin(mContext)) {
            readyGo(LoginActivity.class);
            mustLogin = true;
        }
        return mustLogin;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver from setReceiver is registered each time the view is created; one
        // unregister call on LocalBroadcastManager removes it for both filters.
        if (localBroadcastManager != null && titleUpdateReceiver != null) {
            localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
        }
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    /**
     * Opens the live activity only when a network is available; the extras arrive already built by
     * turnToLiveClass.
     */
    private void skipGeeseeLiveActivity(String[] s, Serializable[] d) {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(getActivity(), R.string.no_net_tip);
            return;
        } else {
            skip(s, d, GeeseeLiveActivity.class, false);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_public_course_fragment;
    }

    /**
     * Share results are posted to mHandler so the toasts run on its looper; the callback URL sent
     * with SHARED_SUCCESS is not read by the handler, and onFinal does nothing.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            super.onComplete(platform, i, hashMap);
            Log.i("GifHeaderParser", "onComplete: platform:" + platform.getName());
            mHandler.obtainMessage(MSG_TYPE.SHARED_SUCCESS, this.getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
            Log.e("GifHeaderParser", "onError: ");
            mHandler.obtainMessage(MSG_TYPE.SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
            Log.i("GifHeaderParser", "onCancel: ");
            mHandler.obtainMessage(MSG_TYPE.SHARED_CANCEL).sendToTarget();
        }

        @Override
        public void onFinal(Platform platform, int i) {
        }
    };

    /**
     * Tip dialog after a booking; its share button loads share info and falls back to a new
     * default ShareInfo if loading fails, then calls getDefaultInstance on whichever object it
     * has.
     */
    private void showRemindTipDialog() {
        new DialogFactory.TipDialogBuilder(getActivity())
                .message("恭喜你预约成功！精彩好课分享给更多好友!")
                .negativeButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MobclickAgent.onEvent(getActivity(), "BTSJ_OPECLASS_C_06");
                        ShareHelper.getInstance().getLiveCourseOrderSuccessShareInfo(getActivity(), new ParseListener<ShareInfo>() {
                            @Override
                            public void onError() {
                                // 获取失败时使用默认分享信息
                                ShareHelper.showShare(getActivity(), new ShareInfo().getDefaultInstance(), oneKeyShareCallBack, "4");
                            }

                            @Override
                            public void onSuccess(ShareInfo shareInfo) {
                                ShareHelper.showShare(getActivity(), shareInfo.getDefaultInstance(), oneKeyShareCallBack, "4");
                            }
                        });
                    }
                }).showCloseIcon(true).build().create();
    }

    /**
     * Registers one receiver for both the home-page and study-page choose-profession actions, then
     * starts the first render.
     */
    private void setReceiver() {

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        titleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                //获取选中的专业标题名称
                String[] title = intent.getStringArrayExtra("title");

            }
        };
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        localBroadcastManager.registerReceiver(titleUpdateReceiver, new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));
        // If setData has not supplied a payload, the cached profession is posted as UPDATE_TITLE
        // to load it; if there is no cached profession, nothing loads. If setData did supply one,
        // it is rendered at once and later setData calls render immediately.
        if (singlePublicCoursBean == null) {
            SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
            if (professionBean != null) {
                mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
            }
        } else {
            mIsFirst = false;
            fillUI(singlePublicCoursBean);
        }

    }

    /**
     * Public entry point, also used by the error view's reload; it does nothing when no profession
     * has been cached.
     */
    public void updata() {
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (professionBean != null) {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, professionBean).sendToTarget();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Ignores taps when no banners are stored; otherwise it opens SendBookActivity with the
        // banner's slider URL under the key "url".
        if (bannerlist == null || bannerlist.size() == 0) {
            return;
        }
        skip("url", bannerlist.get(position).getSlider_url(), SendBookActivity.class, false);
    }
}
