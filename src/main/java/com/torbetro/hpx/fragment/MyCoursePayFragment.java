/*
 * Shows the course list for the major last chosen on the home tab, and refetches it when that
 * choice changes or the user pulls to refresh. Broadcast receivers, the refresh callback and
 * network callbacks never touch the UI themselves: each posts a MSG_TYPE message to mHandler.
 * mHandler updates the share text, starts the fetch through HomePageNetMaster behind a loading
 * dialog, and then shows content, an empty view or an error view through a StatusLayout.
 * initViewsAndEvents must create the views and helpers before setReceiver queues the first load,
 * and onDestroyView unregisters the receivers that setReceiver adds.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MainActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.HomeProfessionalChooseActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.MyCoursePayClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.course.SingWonderFulBean;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.PPTSaveUtils;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.NiceSwipeRefreshLayout;
import com.torbetro.hpx.view.StatusLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.OnItemClickListener;

public class MyCoursePayFragment extends BaseFragmentByCZ implements SwipeRefreshLayout.OnRefreshListener {

    MainActivity mainActivity;
    /**
     * Single dispatch point for UI work; created with the no-argument constructor, it runs
     * messages on the looper of the thread that built the fragment, so callbacks from any thread
     * reach the views there. Both title cases store the chosen major in the static
     * homePageChoosedClassBean and rewrite the global ShareInfo texts from its cname before
     * fetching.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE.UPDATE_TITLE:
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    String className = homePageChoosedClassBean.cname;
                    ShareInfo.STABLE_TITLE = "云课学苑" + className + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + className + "视频课件、题库全免费，400+课时，10000+试题全在云课app!";
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    // Only for a major whose tid is "10", and only while the current time is
                    // before the fixed Calendar cutoff set below, is the image dialog built; after
                    // the cutoff nothing extra happens.
                    if(homePageChoosedClassBean.tid.equals("10")){
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(2017,05,21,23,59,59);
                        if(System.currentTimeMillis() < calendar.getTimeInMillis()) {
                            DialogFactory.ImageDialogBuilder builder = new DialogFactory.ImageDialogBuilder(mContext);
                            builder.src(R.drawable.yishi_huodong).negativeButton("进入首页", null).build().create();
                        }
                    }
                    break;
                case MSG_TYPE.UPDATE_TITLE_HAND_REFRESH:
                    homePageChoosedClassBean = (SubjectBean.ProfessionBean) msg.obj;
                    String className2 = homePageChoosedClassBean.cname;
                    ShareInfo.STABLE_TITLE = "云课学苑" + className2 + "app免费学!";
                    ShareInfo.STABLE_CONTENT = "2018" + className2 + "视频课件、题库全免费，400+课时，10000+试题全在云课app!";
                    // A pull-to-refresh spinner is stopped before the fetch, so during the refetch
                    // only the loading dialog shows progress.
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    getDataFromServerByHand(homePageChoosedClassBean.cid);
                    break;
                // Every outcome of getDataFromServerByHand ends in FILL_UI, GET_DATA_FAILURE or
                // NO_NET, and each of these dismisses the dialog that method opened.
                case MSG_TYPE.FILL_UI:
                    mCustomDialogUtil.dismissDialog();
                    singWonderFulBean = (SingWonderFulBean.DataBean) msg.obj;
                    if (swipe_refresh_layout.isRefreshing()) {
                        swipe_refresh_layout.setRefreshing(false);
                    }
                    fillUI(singWonderFulBean);
                    break;
                case MSG_TYPE.GET_DATA_FAILURE:
                    mCustomDialogUtil.dismissDialog();
                    mStatusLayout.showErrorView();
                    break;
                case MSG_TYPE.NO_NET:
                    mCustomDialogUtil.dismissDialog();
                    mStatusLayout.hideAll();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posts the current major's cid and tid plus a fixed version string to the recommendation
     * endpoint and only logs the returned bean; errors go to the observer's default handling. It
     * reads the static homePageChoosedClassBean, so a title message must have set it first.
     */
    public void getDataJson(){
        Map<String, Object> params = new HashMap<>();
        params.put("cid", homePageChoosedClassBean.cid);
        params.put("tid", homePageChoosedClassBean.tid);
        params.put("version","7.2.4");
        HttpService52Util httpService52Util = new HttpService52Util(getContext());
            httpService52Util.getDataByServiceReturnJson( params, "https://v52.api.example/Course/Course/recommendData",
                    new CacheManager.SingleBeanResultObserver() {
                        @Override
                        public void result(Object beanResult) {
                            Log.e("Data推荐课请求数据",beanResult.toString());
                        }

                        @Override
                        public void error(String errorMsg) {
                            super.error(errorMsg);
                        }

                        @Override
                        public void errorNotNet() {
                            super.errorNotNet();
                        }
                    });
    }
    /**
     * Codes for mHandler; only UPDATE_TITLE, UPDATE_TITLE_HAND_REFRESH, FILL_UI, GET_DATA_FAILURE
     * and NO_NET have cases there, so any other code posted to it is ignored. Values must stay
     * distinct because the switch matches on them.
     */
    public interface MSG_TYPE {

        int SHARED_SUCCESS = 5;
        int SHARED_ERROR = 6;
        int SHARED_CANCEL = 7;
        int NO_NET = 8;

        int MSG_TYPE_PUBLIC_DATA = 3;
        int MSG_TYPE_PUBLIC_DATA_ERROR = 4;

        int UPDATE_TITLE = 0;
        int UPDATE_TITLE_HAND_REFRESH = 100;
        int FILL_UI = 1;
        int GET_DATA_FAILURE = 2;
    }

    SingWonderFulBean.DataBean  singWonderFulBean;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver titleUpdateReceiver;
    BroadcastReceiver mMessageUpdateReceiver;
    ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
    MyCoursePayClassAdapter myCoursePayClassAdapter;

    private final int RESULT_BACK_UPDATE = 1;

    public PublicClassRequest mPublicClassRequest;
    private HomePageNetMaster homePageNetMaster;
    /**
     * Static, so the chosen major is shared by every instance of this fragment and outlives any
     * one view; set only by the two title cases in mHandler, read by getDataJson and passed to
     * HomePageNetMaster in getDataFromServerByHand.
     */
    public static SubjectBean.ProfessionBean homePageChoosedClassBean = null;
    LinearLayout relativeLayout;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_my_payclass_layout;
    }

    /**
     * Order matters: initView creates the dialog helper, HomePageNetMaster and StatusLayout that
     * the UPDATE_TITLE queued by setReceiver relies on. That message is queued rather than run
     * inline, so setAdapter has finished before it is handled.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        setReceiver();
        setAdapter();
    }

    CustomDialogUtil mCustomDialogUtil;
    Unbinder unbinder;

    public void initView(View view) {
        mainActivity = (MainActivity) getActivity();
        homePageNetMaster = new HomePageNetMaster(mContext);
        mPublicClassRequest = new PublicClassRequest(getContext());
        mCustomDialogUtil = new CustomDialogUtil();
        recyclerView = view.findViewById(R.id.recyclerview);
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setOnRefreshListener(this);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        relativeLayout = (LinearLayout) view.findViewById(R.id.relativeLayout);
        noDataView();
    }
    RecyclerView recyclerView;
    NiceSwipeRefreshLayout swipe_refresh_layout;
    LinearLayout ll_content;

    public void setAdapter() {
        myCoursePayClassAdapter = new MyCoursePayClassAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myCoursePayClassAdapter);
        myCoursePayClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int pos) {

            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    private StatusLayout mStatusLayout;

    /**
     * Adds a full-size StatusLayout to relativeLayout and binds ll_content as its success view, so
     * showSuccessView, showEmptyView, showErrorView and hideAll switch between the course content
     * and the status screens. This needs relativeLayout and ll_content already looked up in
     * initView.
     */
    public void noDataView() {
        mStatusLayout = new StatusLayout(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mStatusLayout.setLayoutParams(layoutParams);
        mStatusLayout.initView();
        relativeLayout.addView(mStatusLayout);
        mStatusLayout.bindSuccessView(ll_content);
        mStatusLayout.setEmptyTextAndImage(getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        mStatusLayout.setOnReloadListener(() -> PPTSaveUtils.updata());

    }

    /**
     * Data counts as present when either the book list or the custom list has at least one item; a
     * null bean, or both lists null or empty, shows the empty view. For example, two books and a
     * null custom list still show the success view and pass null to fillRecommendBigUI.
     */
    private void fillUI(SingWonderFulBean.DataBean dataBean) {
        boolean showSuccess = true;
        if (dataBean == null) {
            showSuccess = false;
        } else if ((dataBean.getBook() == null || dataBean.getBook().size() < 1)
                && (dataBean.getCustom() == null || dataBean.getCustom().size() < 1)) {
            showSuccess = false;
        }

        if (showSuccess) {
            mStatusLayout.showSuccessView();
            fillRecommendBigUI(dataBean.getCustom());
        } else {
            mStatusLayout.showEmptyView();
        }
    }



    /**
     * One unregisterReceiver call drops every filter a receiver was registered with, so it covers
     * both of titleUpdateReceiver's registrations. The null check covers a view destroyed before
     * setReceiver ran.
     */
    @Override
    public void onDestroyView() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(titleUpdateReceiver);
            localBroadcastManager.unregisterReceiver(mMessageUpdateReceiver);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    /**
     * Reads the major cached under "TAB_HOMEPAGE" rather than the static field; with nothing
     * cached it only stops the spinner and loads nothing.
     */
    @Override
    public void onRefresh() {
        SubjectBean.ProfessionBean choosedSubCO = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (choosedSubCO == null) {
            if (swipe_refresh_layout.isRefreshing()) {
                swipe_refresh_layout.setRefreshing(false);
            }
            return;
        }
        mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE_HAND_REFRESH, choosedSubCO).sendToTarget();
    }

    /**
     * Opens the loading dialog, gives HomePageNetMaster the major id and current bean, and
     * requests the course data. Each callback only posts to mHandler: a result becomes FILL_UI, an
     * error becomes GET_DATA_FAILURE, and no network becomes NO_NET after the observer's default
     * handling.
     */
    private void getDataFromServerByHand(String majorID) {
        mCustomDialogUtil.showDialog(getActivity());
        homePageNetMaster.setCid(majorID);
        homePageNetMaster.setHomePageChoosedClassBean(homePageChoosedClassBean);
        homePageNetMaster.getWonderfulCourseData(new CacheManager.SingleBeanResultObserver<SingWonderFulBean.DataBean>() {
            @Override
            public void result(SingWonderFulBean.DataBean singWonderFulBean) {
                mHandler.obtainMessage(MSG_TYPE.FILL_UI, singWonderFulBean).sendToTarget();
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

    private void skipByPosition(SingWonderFulBean.DataBean.CustomBean customBean) {
    }

    public void fillRecommendBigUI(List<SingWonderFulBean.DataBean.CustomBean> wonderfulList) {
        if (wonderfulList != null) {
                wonderfulList.size();
            }
    }


    /**
     * Registers titleUpdateReceiver for both major-chosen actions of
     * HomeProfessionalChooseActivity, so a choice on either the home or the study page reloads
     * this list through UPDATE_TITLE. It then queues the same message for the cached major so the
     * first load needs no broadcast; with nothing cached the page waits for a broadcast.
     */
    private void setReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(mContext);
        //1.title 更新
        titleUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent's extras are not read; the cached major is used instead, and the
                // broadcast is dropped when nothing is cached.
                SubjectBean.ProfessionBean choosedSubCO = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
                if (choosedSubCO == null) {
                    return;
                }
                mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, choosedSubCO).sendToTarget();

            }
        };
        localBroadcastManager.registerReceiver((titleUpdateReceiver), new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_HOME_PAGE));
        localBroadcastManager.registerReceiver((titleUpdateReceiver), new IntentFilter(HomeProfessionalChooseActivity.CODE_CHOOSE_MAJOR_SUCCESS_ON_STUDY_PAGE));

        //增加页面初始赋值

        SubjectBean.ProfessionBean choosedSubCO = CacheManager.getInstance(getContext()).getLastProfession("TAB_HOMEPAGE");
        if (choosedSubCO != null) {
            mHandler.obtainMessage(MSG_TYPE.UPDATE_TITLE, choosedSubCO).sendToTarget();
        }



        //消息更新广播，收到后不做处理
        mMessageUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        localBroadcastManager.registerReceiver(
                (mMessageUpdateReceiver), new IntentFilter("message_update_action"));
    }

}
