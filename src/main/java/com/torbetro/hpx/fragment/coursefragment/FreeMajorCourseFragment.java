/*
 * Lists the free courses for one tab entry, which arrives as a Serializable "data" argument set by
 * the tab host. initViewsAndEvents wires up the click-count presenter, the views and the adapter,
 * then getNetData sends a request built from the cached "TAB_HOMEPAGE" profession's tid and cid
 * plus the entry's mid. The JSON reply is parsed with Gson and handed to mHandler, which fills the
 * adapter or shows the no-course view. Clicking a course records the click and, for "cc" courses,
 * opens FreeClassCCNewActivity for a result; returning from it reloads the list.
 */
package com.torbetro.hpx.fragment.coursefragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.FreeCourseTypeAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.FreeCourseTypeBean;
import com.torbetro.hpx.bean.FreeTabNameBean;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.PublicCourseClickCountPresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专业下的免费课程
 */

public class FreeMajorCourseFragment extends BaseFragmentByCZ {

    LinearLayout relativeLayout;
    RecyclerView recyclerView;
    LinearLayout ll_content;
    HomePageNetMaster homePageNetMaster;
    private CustomDialogUtil mCustomDialogUtil;
    private LinearLayout llNoCourse;

    FreeCourseTypeAdapter courseFreeClassAdapter;


    /**
     * Sends click counts, and is attached to resultView in initViewsAndEvents before any item can
     * be clicked.
     */
    private PublicCourseClickCountPresenter presenter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_major_course_layout;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        // The presenter is created, started and given its view before the adapter is set up, since
        // item clicks call it.
        presenter = new PublicCourseClickCountPresenter(getActivity());
        presenter.onCreate();
        presenter.attachView(resultView);
        llNoCourse = (LinearLayout) rootView.findViewById(R.id.ll_no_course);
        // The no-course view stays hidden until a successful reply with no courses arrives.
        llNoCourse.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.recycleview);
        relativeLayout = (LinearLayout) rootView.findViewById(R.id.relativeLayout);
        ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
        // Reads the tab entry the host stored under "data"; without an arguments bundle this line
        // throws.
        dataBean = (FreeTabNameBean.DataBean) getArguments().getSerializable("data");
        homePageNetMaster = new HomePageNetMaster(mContext);
        mCustomDialogUtil = new CustomDialogUtil();
        setAdater();
        getNetData(dataBean);
    }

    /**
     * Each click puts the item's sid into the shared mapParams, overwriting the previous one, and
     * sends it to the presenter. Only items whose is_cc equals "cc" then open
     * FreeClassCCNewActivity. The key and value arrays pair by index, so whereOpenMeTag gets 2 and
     * isFromHomePage gets true, and RESULT_BACK_DATA is the request code checked in
     * onActivityResult.
     */
    public void setAdater() {
        courseFreeClassAdapter = new FreeCourseTypeAdapter(mContext);
        recyclerView.setAdapter(courseFreeClassAdapter);
        courseFreeClassAdapter.setCallBackListener(new FreeCourseTypeAdapter.CallBackListener() {
            @Override
            public void clickItem(FreeCourseTypeBean.DataBean bean) {
                mapParams.put("sid",bean.getSid());
                presenter.freeLookClick(mapParams);
                String is_cc = bean.getIs_cc();
                if (!TextUtils.isEmpty(is_cc) && is_cc.equals("cc")){
                    skipForResult(new String[]{"sid","title","whereOpenMeTag","isFromHomePage","is_collect","is_learn"},
                            new Serializable[]{bean.getSid(), bean.getStitle(),2,true,bean.getIs_collect(),bean.getIs_learn()},
                            FreeClassCCNewActivity.class,false,RESULT_BACK_DATA);
                }
            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * What-codes for mHandler, which has cases for 0, 1 and 3.
     */
    public static final int FRIST_LOAD_DATA_E = 0;

    public static final int FRIST_LOAD_DATA_S = 1;

    public static final int ON_REFRESJ_DATA_S = 2;

    public static final int ON_NET_DATA = 3;
    FreeTabNameBean.DataBean dataBean;

    /**
     * Handles replies on the looper of the thread that constructed the fragment, and every handled
     * case dismisses the progress dialog first. A success with a null or empty list shows the
     * no-course view and leaves the adapter as it was; otherwise the list goes to the adapter.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case FRIST_LOAD_DATA_S:
                    mCustomDialogUtil.dismissDialog();
                    List<FreeCourseTypeBean.DataBean> obj = (List<FreeCourseTypeBean.DataBean>) msg.obj;
                    if (obj == null || obj.size() == 0){
                        llNoCourse.setVisibility(View.VISIBLE);
                    } else {
                        llNoCourse.setVisibility(View.GONE);
                        courseFreeClassAdapter.notificationAll(obj);
                    }
                    break;
                case FRIST_LOAD_DATA_E:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext,"数据异常,请稍后重试");
                    break;
                case ON_NET_DATA:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showShort(mContext,"网络连接异常");
                    break;
            }
        }

    };

    /**
     * Request code for the course activity; onActivityResult reloads only for this value.
     */
    private final int RESULT_BACK_DATA = 1;

    private Map<String,Object> mapParams = new HashMap();

    /**
     * Click-count replies are accepted and have no effect on the screen.
     */
    private ResultView resultView = new ResultView() {
        @Override
        public void onSuccess(ResultInfo mResultInfo) {
        }

        @Override
        public void onError(String error) {
        }
    };


    /**
     * With no network it shows a toast and returns before any dialog is shown. Without a
     * profession cached under "TAB_HOMEPAGE", nothing is requested and no dialog appears.
     * Otherwise the request carries tid and cid from that profession and the tab's mid, turned
     * into a string by concatenation.
     */
    public void getNetData(FreeTabNameBean.DataBean tabBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        SubjectBean.ProfessionBean mBean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (mBean != null) {
            mCustomDialogUtil.showDialog(mContext);
            Map<String, String> map = new HashMap<>();
            map.put("tid", mBean.tid);
            map.put("cid", mBean.cid);
            map.put("mid", tabBean.getMid() + "");
            homePageNetMaster = new HomePageNetMaster(mContext);
            HttpService52Util httpService52Util = new HttpService52Util(mContext);
            httpService52Util.getDataByServiceReturnJson(map, "https://api.school.example/Course/Course/freeCourse",
                    new CacheManager.SingleBeanResultObserver() {
                        @Override
                        public void result(Object o) {
                            String json = o.toString();
                            // Empty text posts FRIST_LOAD_DATA_E, and a Gson parse failure in the
                            // try block does the same with the raw reply attached.
                            if (json != null && !json.isEmpty() ) {
                                try {
                                    FreeCourseTypeBean freeCourseTypeBean = new Gson().fromJson(o.toString(),FreeCourseTypeBean.class);
                                    Log.e("免费专业课程请求的数据",o.toString() + "...........");
                                    // Posts the parsed data list; a null list from getData is
                                    // treated as empty by the handler.
                                    mHandler.obtainMessage(FRIST_LOAD_DATA_S, freeCourseTypeBean.getData()).sendToTarget();

                                }catch (Exception e){
                                    Log.e("数据解析异常", "数据解析异常");
                                    mHandler.obtainMessage(FRIST_LOAD_DATA_E, o).sendToTarget();
                                }
                            }else {
                                mHandler.obtainMessage(FRIST_LOAD_DATA_E).sendToTarget();
                            }
                        }


                    });

        }
    }

    /**
     * Reloads on return from the course activity whatever the result code, so the list is fetched
     * again after every visit.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_BACK_DATA) {
            //回到当前页面重新请求网络
            getNetData(dataBean);
        }
    }

    @Override
    protected void onLazyLoad() {
    }
}
