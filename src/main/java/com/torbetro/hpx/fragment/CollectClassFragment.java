/*
 * Shows the user's bookmarked courses as a paged list with pull-to-refresh and load-more, and
 * deletes a chosen selection of them. Network callbacks do not touch views directly: they post
 * Messages to mHandler, which updates the adapter, the status layout and the edit callback.
 * mCurrentPage is the shared paging state. It is reset to 0 by refresh, reload, returning from a
 * course page and a finished delete, and it only advances when a non-empty page arrives. Edit
 * mode, select-all, reverse selection and deletion are driven from outside through the public
 * methods, and mCallEditBack reports back whether editing can be offered. initViewsAndEvents must
 * run before any fetch, because it creates the status layout, the HTTP helper and the dialog
 * helper.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.FreeClassCCNewActivity;
import com.torbetro.hpx.activity.PayClassCCActivity;
import com.torbetro.hpx.adapter.CollectClassAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.CollectClassBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.RecyclerViewNoBugLinearLayoutManager;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.StatusLayout;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标记 --- 课程
 */
public class CollectClassFragment extends BaseFragmentByCZ implements RefreshHandler.OnActionListener {

    /**
     * Request code shared by the paid and free course pages; onActivityResult reloads from page 0
     * when either returns.
     */
    private final int RESULT_BACL_DATA = 1;
    /**
     * Page index sent as "p". A load-more request reuses the value already advanced by the last
     * non-empty page.
     */
    private int mCurrentPage = 0;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private RefreshHandler mRefreshHandler;
    private RecyclerView mRecyclerView;
    private CollectClassAdapter mAdapter;
    private StatusLayout mStatusLayout;
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    private CollectTestFragment.CallEditBack mCallEditBack;

    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    private final int MSG_TYPE_DATA_DELETE = 2;
    private final int MSG_TYPE_DATA_DELETE_ERROR = 3;
    /**
     * Rows left after a delete. delectSelect sets this before the request, and the delete-success
     * branch redraws the list from it.
     */
    private List<CollectClassBean> mSavaList;
    /**
     * Callbacks from the HTTP helper post here, so all view updates happen in handleMessage on
     * this handler's thread.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_DATA: {
                    mCustomDialogUtil.dismissDialog();
                    List<CollectClassBean> list = (List<CollectClassBean>) msg.obj;
                    // A null or empty list is handled below as "no data" rather than as an error.
                    if (list != null && list.size()>0){
                        mStatusLayout.showSuccessView();
                        // The adapter and its click callback are created once, on the first
                        // non-empty response. Later responses only replace or append rows.
                        if (mAdapter == null) {
                            mAdapter = new CollectClassAdapter(list,mContext);
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.setCallClickBack(new CollectClassAdapter.CallClickBack() {
                                @Override public void clickItem(int position, boolean isPay) {
                                    //是否是付费课程
                                    CollectClassBean item = mAdapter.getItem(position);
                                    // Paid courses get explicit extras, including title and image,
                                    // with isFromHomePage false. Free courses go through
                                    // skipForResult with isFromHomePage true. Both use
                                    // RESULT_BACL_DATA so that returning triggers a reload.
                                    if (isPay){
                                        //付费
                                        Intent intent = new Intent();
                                        intent.putExtra("sid",item.vid);
                                        intent.putExtra("title",item.title);
                                        intent.putExtra("whereOpenMeTag",2);
                                        intent.putExtra("isFromHomePage",false);
                                        intent.putExtra("is_collect","1");
                                        intent.putExtra("is_learn",item.is_learn);
                                        intent.putExtra("url",item.img);
                                        intent.setClass(getActivity(), PayClassCCActivity.class);
                                        startActivityForResult(intent,RESULT_BACL_DATA);

                                    }else {
                                        skipForResult(new String[]{"sid", "whereOpenMeTag",
                                                "isFromHomePage", "is_collect", "is_learn"}, new Serializable[]{
                                                item.vid, 2, true, "1",item.is_learn }, FreeClassCCNewActivity.class, false,
                                                RESULT_BACL_DATA);

                                    }

                                }
                            });
                        }else {
                            // Page 0 replaces every row, and later pages append. Example: after
                            // pages 0 and 1 load, mCurrentPage is 2, so load-more requests p=2 and
                            // appends the result.
                            if(mCurrentPage == 0){
                                mAdapter.updataAll(list);
                            }else {
                                mAdapter.addData(list);
                            }
                        }
                        // Advanced only after a non-empty page, so an empty or failed load-more
                        // asks for the same page again next time.
                        mCurrentPage++;
                    }else {
                        // An empty first page clears any old rows and shows the empty view. An
                        // empty later page only shows a "no more data" toast and keeps the rows
                        // already loaded.
                        if (mCurrentPage == 0){
                            if (mAdapter != null) {
                                mAdapter.updataAll(new ArrayList<CollectClassBean>());
                            }
                            mStatusLayout.showEmptyView();
                        }else {
                            ToastUtil.showToast(getActivity(),"没有更多数据了", R.mipmap.cuo, 1000);
                        }
                    }
                    // Runs after every data response, so the host's edit control follows the
                    // adapter's current item count.
                    isShowEdit();
                }
                break;
                case MSG_TYPE_DATA_ERROR: {
                    mCustomDialogUtil.dismissDialog();
                    // An error on a later page leaves the loaded rows visible. Only a failed first
                    // page switches to the error view, whose reload starts again at page 0.
                    if (mCurrentPage == 0){
                        mStatusLayout.showErrorView();
                    }

                }
                break;

                case MSG_TYPE_DATA_DELETE: {
                    mCustomDialogUtil.dismissDialog();
                    // The list is redrawn from the locally kept items, then fetched again from
                    // page 0 so the page counter matches the server.
                    mAdapter.updateNotifiAll(mSavaList,true);
                    mCurrentPage = 0;
                    getDataByService();
                    ToastUtil.showToast(getActivity(), "课程删除成功", R.mipmap.dui, 1000);
                    if (mCallEditBack != null){
                        mCallEditBack.onEditListener(true);

                    }
                    // If every item was deleted, the empty view appears and the edit control is
                    // hidden at once, without waiting for the refetch started above.
                    if (mSavaList == null || mSavaList.size() <=0){
                        mStatusLayout.showEmptyView();
                        mCallEditBack.onShowEditListener(false,0);
                    }
                }
                break;

                case MSG_TYPE_DATA_DELETE_ERROR: {
                    mCustomDialogUtil.dismissDialog();
                    String error = (String) msg.obj;
                    ToastUtil.showToast(getActivity(),error, R.mipmap.cuo, 1000);
                }
                break;
                default:
                    break;
            }
        }
    };

    public void setCallEditBack(CollectTestFragment.CallEditBack callEditBack) {
        mCallEditBack = callEditBack;
    }
    @Override protected int getContentViewLayoutID() {
        return R.layout.fragment_collect_class;
    }

    @Override protected void onLazyLoad() {

    }

    /**
     * Sets up the views and helpers that getDataByService and the handler depend on, then starts
     * the first load, since onLazyLoad does nothing.
     */
    @Override protected void initViewsAndEvents(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.swipeRefresh);
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        mStatusLayout = new StatusLayout(getActivity());
        mStatusLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mStatusLayout.initView();
        mStatusLayout.setEmptyTextAndImage(this.getResources().getString(R.string.marked_words_no_course), R.mipmap.marked_no_course);
        // Registers the RecyclerView as the content that the status layout swaps with its empty
        // and error views.
        mStatusLayout.bindSuccessView(mRecyclerView);
        // The retry from the error view always restarts paging from page 0.
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override public void onReload() {
                mCurrentPage = 0;
                getDataByService();
            }
        });

        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout);
        relativeLayout.addView(mStatusLayout);
        mHttpService52Util = new HttpService52Util(getContext());
        mCustomDialogUtil = new CustomDialogUtil();
        getDataByService();
    }


    /**
     * Tag 0 identifies this course tab to the host; the question tab reports tag 1.
     */
    public void isShowEdit() {
        if (mCallEditBack == null){
            return;
        }
        if (mAdapter!=null && mAdapter.getItemCount()>0){
            mCallEditBack.onShowEditListener(true,0);
        }else {
            mCallEditBack.onShowEditListener(false,0);

        }
    }
    public void isEdit(boolean isEdit) {
        if (isEdit){
            if (mAdapter!=null){
                mAdapter.editShow(true);
            }
        }else {
            if (mAdapter!=null){
                mAdapter.editShow(false);
            }
        }

    }

    public void selectAll() {
        if (mAdapter!=null){
            mAdapter.selectAll();
        }
    }


    public void reverseSelect() {
        if (mAdapter!=null){
            mAdapter.editReverse();
        }
    }


    /**
     * Selected positions are indexes into the adapter's data, which are split into kept and
     * removed rows. Example: four rows with {1,3} selected keep rows 0 and 2 and send rows 1 and 3
     * for deletion. The view only changes after the server answers.
     */
    public void delectSelect() {
        if (mAdapter!=null){
            List<Integer> allSelectList = mAdapter.getSelectData();
            List<CollectClassBean> adapterData = mAdapter.getAdapterData();
            if (allSelectList != null && allSelectList.size() >0){
                List<CollectClassBean> list1 = new ArrayList<>();
                List<CollectClassBean> list2 = new ArrayList<>();
                for (int i = 0; i < adapterData.size(); i++) {
                    if (allSelectList.contains(i)){
                        list2.add(adapterData.get(i));
                    }else {
                        list1.add(adapterData.get(i));
                    }
                }
                mSavaList = list1;
                delectData(list2);
            }else {
                ToastUtil.showToast(getActivity(),"请选择要删除的数据", R.mipmap.cuo, 1000);

            }
        }


    }


    /**
     * With no network, this shows a toast, hides every status view and returns without showing a
     * dialog; the page counter is left unchanged.
     */
    private void getDataByService() {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            mStatusLayout.hideAll();
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());
        Map<String,Object> map = new HashMap<>();
        map.put("p",""+mCurrentPage);
        // The parsed list or the error text is forwarded to mHandler as a message; the data and
        // error branches both dismiss the dialog shown above.
        mHttpService52Util.getDataByServiceNewReturnArray(map, "https://api.example/Course/Course/collectList", CollectClassBean.class, new CacheManager.SingleBeanResultObserver<Object>() {
            @Override public void result(Object o) {
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                msg.obj = o;
                mHandler.sendMessage(msg);
            }

            @Override public void error(String s) {
                super.error(s);
                Message msg = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                msg.obj = s;
                mHandler.sendMessage(msg);
            }

        });
    }

    /**
     * The swipe indicator stops at once, and the dialog shows progress instead. Paging restarts at
     * 0.
     */
    @Override public void onRefresh() {
        mRefreshLayout.setRefreshing(false);
        mCurrentPage=0;
        getDataByService();
    }

    /**
     * The page counter is not changed here; the request uses the value advanced by the previous
     * successful page.
     */
    @Override public void onLoadMore() {
        mRefreshLayout.setLoadMore(false);
        getDataByService();

    }



    /**
     * Sends the id of every removed row as one list under "ids". Success posts
     * MSG_TYPE_DATA_DELETE, and failure posts the error text for a toast.
     */
    private void delectData(List<CollectClassBean> list) {
        if (list == null){
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());
        List<Object> p_id = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            p_id.add(list.get(i).id);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("ids",p_id);
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/Course/Course/collectDel", new CacheManager.SingleBeanResultObserver<String>() {
            @Override public void result(String s) {
                KLog.i("----","--删除---"+s);
                mHandler.sendEmptyMessage(MSG_TYPE_DATA_DELETE);
            }

            @Override public void error(String s) {
                super.error(s);
                KLog.i("----","--删除---"+s);
                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_DELETE_ERROR);
                message.obj = s;
                mHandler.sendMessage(message);

            }
        });
    }

    /**
     * Reloads the list when returning from a course page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return with this request code reloads from page 0, whatever the result code, so
        // changes made on the course page show up.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_BACL_DATA:
                mCurrentPage=0;
                getDataByService();
                break;

            default:

                break;
        }
    }

    /**
     * Drops messages still queued, so responses already posted are not applied to this fragment
     * after it is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
