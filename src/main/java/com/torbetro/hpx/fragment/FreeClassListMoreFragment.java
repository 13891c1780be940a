/*
 * Shows a two-column grid of free courses fetched page by page from a remote service, filtered by
 * the profession last cached for the home tab and by the "mid" fragment argument. getData builds
 * the request from mPager, and the network callbacks post their result to mHandler. handleMessage
 * replaces the list on page 0 and appends on later pages, advances mPager only when items arrived,
 * and switches between the grid and the empty view. Pull-to-refresh and returning from the course
 * detail screen restart at page 0, and selectGetData fetches only while the list is empty.
 * Load-more asks for whatever page mPager currently holds.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.CourseFreeClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.FragmentUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.GridSpacingItemDecoration;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the RefreshHandler listener so pull and load-more gestures reach onRefresh and
 * onLoadMore.
 */
public class FreeClassListMoreFragment extends BaseFragmentByCZ  implements RefreshHandler.OnActionListener {


    /**
     * Value of the "mid" argument, read in initViewsAndEvents and sent as the "mid" query
     * parameter.
     */
    private String mid;
    private RelativeLayout mRlEmpty;
    private CourseFreeClassAdapter mAdapter;
    private EasyRecyclerView mRecyclerView;
    private RefreshHandler mRefreshHandler;
    private SuperSwipeRefreshLayout mRefreshLayout;
    /**
     * Zero-based index of the next page to request, sent as "p"; after page 0 returns items it
     * becomes 1, so the next load-more asks for p=1.
     */
    private int mPager = 0;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Values of Message.what that mHandler's switch dispatches on.
     */
    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_free_class_list_more;
    }

    /**
     * Left empty, so no loading is triggered from here.
     */
    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        mid = FragmentUtil.getString(this, "mid");
        mCustomDialogUtil = new CustomDialogUtil();
        mRlEmpty = rootView.findViewById(R.id.tv_empty);
        ImageView imgMarked = rootView.findViewById(R.id.img_marked);
        TextView tvEmptyTxt = rootView.findViewById(R.id.tv_empty_txt);
        imgMarked.setImageResource(R.mipmap.marked_no_course);
        tvEmptyTxt.setText(R.string.marked_words_no_course);
        mRefreshLayout = rootView.findViewById(R.id.swipeRefresh);
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);//设置刷新的监听
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
        // Two spans per row, matching the span count passed to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, MApplication.width - DensityUtil.dp2px(getActivity(), 348), true, DensityUtil.dp2px(getActivity(), 14)));

        mAdapter = new CourseFreeClassAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCallBackListener(new CourseFreeClassAdapter.CallBackListener() {
            @Override
            public void clickItem(ClassHomepageBean.FreeCourseBean item) {
                String tagCC = item.getIs_cc();
                // Only items whose is_cc is "cc" open a detail screen; taps on other items do
                // nothing.
                if (!TextUtils.isEmpty(tagCC) && tagCC.equals("cc")) {
                    // Opens the detail screen with request code RESULT_BACK_DATA, so
                    // onActivityResult reloads the first page when it returns; whereOpenMeTag is
                    // passed as 2 and isFromHomePage as true.
                    skipForResult(new String[]{"sid","whereOpenMeTag", "isFromHomePage","is_collect","is_learn"}, new Serializable[]{item.getSid(), 2, true,item.getIs_collect(),item.getIs_learn()}, FreeClassCCNewActivity.class, false, RESULT_BACK_DATA);
                }
            }

        });
        mPager = 0;
    }




    /**
     * Fetches only when the adapter holds no items, so repeated calls don't re-download a list
     * already on screen.
     */
    public void selectGetData() {
        if (mAdapter != null) {
            List<ClassHomepageBean.FreeCourseBean> data = mAdapter.getData();
            if (data != null && data.size() > 0) {
                return;
            }
        }
        getData();
    }


    private void getData() {
        // Without network it only shows a toast, so mPager and the list stay as they were.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // cid and tid come from the profession cached under "TAB_HOMEPAGE"; when none is cached
        // the method ends silently with no dialog and no request.
        SubjectBean.ProfessionBean pro = CacheManager.getInstance(getContext())
                .getLastProfession("TAB_HOMEPAGE");

        if (pro != null) {
            if (mCustomDialogUtil == null) {
                mCustomDialogUtil = new CustomDialogUtil();
            }
            // mHandler dismisses this dialog on both the success and the error message.
            mCustomDialogUtil.showDialog(getActivity());
            Map<String, String> queryMap = new HashMap<>();
            queryMap.put("p", mPager + "");
            queryMap.put("cid", pro.cid);
            queryMap.put("tid", pro.tid);
            queryMap.put("mid", mid + "");
            // Page size is fixed at 20 items.
            queryMap.put("pageSize", 20 + "");
            HttpService52Util httpService52Util = new HttpService52Util(getContext());
            // The callbacks don't touch views themselves; they hand the result to mHandler, so
            // list and visibility changes happen in handleMessage.
            httpService52Util.getDataByServiceNewReturnArray(queryMap, "https://v52.service.example/Course/Course/freeCourse", ClassHomepageBean.FreeCourseBean.class, new CacheManager.SingleBeanResultObserver() {
                @Override
                public void result(Object bean) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                    msg.obj = bean;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void error(String msg) {
                    super.error(msg);
                    Message message = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                    message.obj = msg;
                    mHandler.sendMessage(message);
                }
            });
        }

    }


    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<ClassHomepageBean.FreeCourseBean> list;
            int type = msg.what;
            switch (type) {
                case MSG_TYPE_DATA:
                    mCustomDialogUtil.dismissDialog();
                    // The service was asked for an array of FreeCourseBean, so the result object
                    // is cast to that list.
                    list = (List<ClassHomepageBean.FreeCourseBean>) msg.obj;
                    if (list != null && list.size() > 0) {
                        // Page 0 replaces the whole list and scrolls back to the top; later pages
                        // are appended.
                        if (mPager == 0) {
                            mAdapter.notificationAll(list);
                            mRecyclerView.scrollToPosition(0);
                        } else {
                            mAdapter.notificationAdd(list);
                        }
                        // Advanced only when items arrived, so an empty page is requested again on
                        // the next load-more.
                        mPager++;
                    } else {
                        ToastUtil.showToast(getActivity(),"暂无数据了", R.mipmap.cuo, 1000);

                    }
                    // Shows the empty view instead of the grid whenever the adapter ends up with
                    // no items.
                    if (mAdapter == null || mAdapter.getItemCount() < 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    // The error text is shown as a toast; existing items are kept and only the
                    // visibility is re-evaluated.
                    String datas = (String) msg.obj;
                    ToastUtil.showToast(getActivity(),datas, R.mipmap.cuo, 1000);

                    if (mAdapter == null || mAdapter.getItemCount() < 1) {
                        mRecyclerView.setVisibility(View.GONE);
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        KLog.i("-----", "----刷新----");
        // Stops the pull indicator right away; the loading dialog shows progress instead.
        mRefreshLayout.setRefreshing(false);//刷新结束
        // Reset so the response replaces the list rather than appending to it.
        mPager = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        KLog.i("-----", "----加载-----");
        mRefreshLayout.setLoadMore(false);//加载完毕
        // mPager is left unchanged, so this requests the page index left by the last successful
        // load.
        getData();
    }

    /**
     * Request code used when opening the detail screen and checked in onActivityResult.
     */
    private final int RESULT_BACK_DATA = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code reloads page 0, whatever resultCode is.
        if (requestCode == RESULT_BACK_DATA) {
            mPager = 0;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops pending messages so handleMessage can't update views after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


}
