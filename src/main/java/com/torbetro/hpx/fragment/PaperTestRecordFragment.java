/*
 * Shows the signed-in user's paged list of paper test records, lets the user multi-select and
 * delete records on the server, and opens a test screen when a record is tapped. Every network
 * callback only posts a message to mHandler, and the handler's switch does all the UI work. Fields
 * such as mCurrentPage, mSavaList, mCondition and mUserTime carry state from the call that sends a
 * request to the case that handles its reply. A tapped record with a readable local copy of its
 * paper goes through checkUpdatePaper and may get an update prompt; otherwise getPaperByServer
 * downloads the paper before StartTestActivity opens. Coming back from that activity with
 * RESULT_TEST reloads the list from the first page.
 */
package com.torbetro.hpx.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.PaperTestRecordAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.base.WrapRecyclerViewAdapter;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.tab1_home.StartTestActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.PaperRecordItemBean;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.StatusLayout;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.torbetro.hpx.view.WrapRecyclerView;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 试卷考试记录
 */

public class PaperTestRecordFragment extends BaseFragmentByCZ implements RefreshHandler.OnActionListener {
    private SuperSwipeRefreshLayout mRefreshLayout;
    private WrapRecyclerView mRecyclerView;
    private PaperTestRecordAdapter mAdapter;
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    private RefreshHandler mRefreshHandler;
    private StatusLayout mStatusLayout;
    private QuestionNetMaster mQuestionNetMaster;
    /**
     * Copied from the tapped record in clickAnswer and sent on as the "condition" extra; set to
     * null when the whole record is chosen or when the user picks the paper update.
     */
    private String mCondition;
    /**
     * Sent on as the "user_time" extra and set or cleared together with mCondition.
     */
    private String mUserTime;


    /**
     * With MSG_TYPE_DATA (0) and MSG_TYPE_DATA_ERROR (1) declared further down, the message codes
     * are 0 to 7 with no repeats, which the handler's switch relies on.
     */
    private static final int MSG_TYPE_DELETE = 7;
    private static final int MSG_TYPE_DELETE_ERROR = 6;

    private static final int MSG_TYPE_GETPAPER = 2;
    private static final int MSG_TYPE_GETPAPER_ERROR = 3;

    private static final int MSG_TYPE_NEEDUPDATE_PAPER = 4;
    private static final int MSG_TYPE_MEEDUPDATE_PAPER_NO = 5;

    /**
     * Sent as the "p" request parameter. It is reset to 0 for a full reload and goes up only after
     * a non-empty page arrives, so page 0 replaces the list and later pages are appended.
     */
    private int mCurrentPage = 0;
    /**
     * Footer row shown after a load-more returns nothing. mIsAddView records whether it is
     * attached, so the next data message removes it once at most.
     */
    private View beseView;
    private boolean mIsAddView = false;
    private CollectTestFragment.CallEditBack mCallEditBack;
    /**
     * The records left after a delete. delectSelect computes them before the request, and the
     * adapter receives them only when MSG_TYPE_DELETE confirms the delete.
     */
    private List<PaperRecordItemBean> mSavaList;


    /**
     * Full reload from page 0 behind the blocking dialog. Every data or error case in the handler
     * dismisses that dialog. onActivityResult also calls this.
     */
    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        mCurrentPage = 0;
        mCustomDialogUtil.showDialog(getActivity());
        getData();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_paper_study_contact_record;
    }

    /**
     * Creates mCustomDialogUtil and mHttpService52Util, which getData and the other requests use,
     * so this must run before any load.
     */
    @Override
    protected void initViewsAndEvents(View rootView) {
        mRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        mRecyclerView = (WrapRecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
         // Inflated with the list as parent only to get layout params; it is not attached until
         // the handler adds it as a footer.
         beseView = getActivity().getLayoutInflater().inflate(R.layout.layout_base_line_item, mRecyclerView, false);


        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mCustomDialogUtil = new CustomDialogUtil();

        //加载状态控件
        mStatusLayout = new StatusLayout(getActivity());
        mStatusLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mStatusLayout.initView();

        // The RecyclerView becomes the status layout's content view, and the handler switches
        // between it and the empty and error views.
        mStatusLayout.bindSuccessView(mRecyclerView);
        // Retry from the error view restarts at page 0 and, unlike lazyLoadGetData, shows no
        // blocking dialog.
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                mCurrentPage = 0;
                getData();
            }
        });

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.relativeLayout);
        relativeLayout.addView(mStatusLayout);

        mHttpService52Util = new HttpService52Util(getContext());
    }

    /**
     * The host receives onShowEditListener(show, 1) whenever the list turns non-empty or empty,
     * and onEditListener(true) after a successful delete.
     */
    public void setEditCallBack(CollectTestFragment.CallEditBack callEditBack) {
        mCallEditBack = callEditBack;
    }

    /**
     * Without a network connection it dismisses the dialog and hides all status views so no
     * spinner is left running. Otherwise it requests page mCurrentPage for the current user and
     * posts the result list as MSG_TYPE_DATA or the error text as MSG_TYPE_DATA_ERROR.
     */
    private void getData() {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            mCustomDialogUtil.dismissDialog();
            mStatusLayout.hideAll();
            return;
        }
        Map params = new HashMap<>();
        params.put("uid", User.getInstance(mContext).getU_id());
        // The page number goes as a string, for example "0" for the first page.
        params.put("p", "" + mCurrentPage);
        mHttpService52Util.getDataByServiceNewReturnArray(params,
                "https://api.example/exam/Learn_record/getResult",
                PaperRecordItemBean.class, new CacheManager.SingleBeanResultObserver() {
                    @Override
                    public void result(Object item) {
                        // onDestroy sets mHandler to null, so a reply that arrives after
                        // destruction is dropped here.
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage(MSG_TYPE_DATA);
                            msg.obj = item;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        super.error(msg);
                        if (mHandler != null) {
                            Message msg2 = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                            msg2.obj = msg;
                            mHandler.sendMessage(msg2);
                        }
                    }
                });
    }

    /**
     * Asks the server whether the locally stored paper is out of date. Any result callback,
     * whatever its Integer value, posts MSG_TYPE_NEEDUPDATE_PAPER and leads to the update prompt.
     * The error callback posts MSG_TYPE_MEEDUPDATE_PAPER_NO, which starts the test with the local
     * copy. Without a network it returns before the dialog is shown, so there is nothing to
     * dismiss.
     */
    private void checkUpdatePaper(final PaperBean paperBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());

        String p_updatetime = paperBean.p_updatetime;
        // A null or empty stored update time is sent as "0".
        if (TextUtils.isEmpty(p_updatetime)) {
            p_updatetime = "0";
        }
        TestMaster master = new TestMaster(getContext());
        master.checkUpdatePaper(paperBean.p_id + "", p_updatetime,
                new CacheManager.SingleBeanResultObserver<Integer>() {
                    @Override
                    public void result(Integer item) {
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage(MSG_TYPE_NEEDUPDATE_PAPER);
                            msg.obj = paperBean;
                            mHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void error() {
                        super.error();
                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage(MSG_TYPE_MEEDUPDATE_PAPER_NO);
                            msg.obj = paperBean;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Downloads the full paper. QuestionNetMaster is created the first time and reused afterwards.
     * A result, even a null one, posts MSG_TYPE_GETPAPER, and the handler shows a toast when it is
     * null.
     */
    private void getPaperByServer(final String p_id) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        if (mQuestionNetMaster == null) {
            mQuestionNetMaster = new QuestionNetMaster(mContext);
        }
        mCustomDialogUtil.showDialog(getActivity());
        mQuestionNetMaster.getPaper(p_id, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean item) {
                if (mHandler != null) {
                    Message msg = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                    msg.obj = item;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void error() {
                super.error();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_TYPE_GETPAPER_ERROR);
                }
            }
        });
    }

    /**
     * Asks whether to update the paper. Cancel starts the test with the local copy and keeps
     * mCondition and mUserTime. Update clears both fields, so the downloaded paper opens without
     * the record's condition, and then fetches a fresh copy.
     */
    private void needUpdatePaper(final PaperBean paperBean) {
        new DialogFactory.TipDialogBuilder(getContext())
                .message("试卷需要更新，试卷更新将删除考试记录,是否更新？")
                .showCloseIcon(true)
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Keys and values are parallel arrays: values[i] becomes the extra named
                        // params[i], so both must keep the same length and order, here eight
                        // entries with "type" set to 0.
                        String[] params = {
                                "paper_name",
                                "p_score",
                                "p_time",
                                "p_total_question",
                                "type",
                                "p_title",
                                "condition",
                                "user_time"
                        };
                        Serializable[] values = {
                                MD5Encoder.getMD5Test(paperBean.p_id + ""),
                                paperBean.p_score,
                                paperBean.p_time,
                                paperBean.p_total_question,
                                0,
                                paperBean.p_title,
                                mCondition,
                                mUserTime
                        };
                        skipStartTestActivity(params, values);
                    }
                })
                .positiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCondition = null;
                        mUserTime = null;
                        getPaperByServer(paperBean.p_id + "");
                    }
                })
                .build().create();
    }

    /**
     * Starts StartTestActivity for a result with request code RESULT_TEST, which onActivityResult
     * matches to reload the list.
     */
    private void skipStartTestActivity(String[] params, Serializable[] values) {
        skipForResult(params, values, StartTestActivity.class, false, RESULT_TEST);
    }

    /**
     * Stops the pull spinner at once and reloads page 0 without the dialog. The handler then
     * replaces the adapter's data through updataAll.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(false);
        mCurrentPage = 0;
        getData();
    }


    /**
     * Requests mCurrentPage, which already points one past the last page that returned records.
     */
    @Override
    public void onLoadMore() {
        mRefreshLayout.setLoadMore(false);
        getData();
    }


    /**
     * Switches the adapter's edit mode on or off. Before the first page has loaded there is no
     * adapter, so nothing happens.
     */
    public void isEdit(boolean is) {
        if (is) {
            if (mAdapter != null) {
                mAdapter.editShow(true);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.editShow(false);
            }
        }
    }

    public void selectAll() {
        if (mAdapter != null) {
            mAdapter.selectAll();
        }
    }

    public void reverseSelect() {
        if (mAdapter != null) {
            mAdapter.editReverse();
        }
    }

    /**
     * Splits the adapter data by selected position into records to delete and records to keep. For
     * example, with four records and positions [1, 3] selected, records 1 and 3 are sent for
     * deletion and mSavaList holds records 0 and 2. The list on screen changes only once the
     * server confirms.
     */
    public void delectSelect() {
        if (mAdapter != null) {
            List<Integer> selectPoints = mAdapter.getSelectData();
            List<PaperRecordItemBean> oldData = mAdapter.getAdapterData();
            if (selectPoints != null && selectPoints.size() > 0) {
                List<PaperRecordItemBean> newData = new ArrayList<>();
                List<PaperRecordItemBean> selectData = new ArrayList<>();
                //拆分为需要删除的数据和保留的数据
                for (int i = 0; i < oldData.size(); i++) {
                    Integer positon = i;
                    if (selectPoints.contains(positon)) {
                        selectData.add(oldData.get(positon));
                    } else {
                        newData.add(oldData.get(positon));
                    }
                }
                mSavaList = newData;
                delectData(selectData);

            } else {
                ToastUtil.showToast(getActivity(), "请选择要删除的数据", R.mipmap.cuo, 1000L);
            }
        }
    }

    /**
     * Tells the host to show edit controls only when an adapter exists and has at least one item;
     * otherwise it tells the host to hide them.
     */
    public void isShowEdit() {
        boolean isEditShow = false;
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            isEditShow = true;
        }
        if (mCallEditBack != null) {
            mCallEditBack.onShowEditListener(isEditShow, 1);
        }
    }

    /**
     * Joins the selected record ids with commas and sends them as "rid" with the user id. Success
     * posts MSG_TYPE_DELETE and failure posts MSG_TYPE_DELETE_ERROR with the server message.
     */
    private void delectData(List<PaperRecordItemBean> selectData) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // The non-empty check means the string below holds at least one "id," pair, so the
        // trailing-comma trim never gets a negative length.
        if (selectData != null && selectData.size() > 0) {
            mCustomDialogUtil.showDialog(getActivity());
            String delectStr = "";
            for (int i = 0; i < selectData.size(); i++) {
                delectStr += selectData.get(i).getId() + ",";
            }

            // Drops the final comma, so ids 12 and 15 give "12,15".
            delectStr = delectStr.substring(0, delectStr.length() - 1);

            Map<String, Object> params = new HashMap<>();
            params.put("rid", delectStr);
            params.put("uid", User.getInstance(mContext).getU_id());

            mHttpService52Util.getDataByServiceReturnData(params,
                    "https://api.example/exam/Learn_record/delResult",
                    new CacheManager.SingleBeanResultObserver<String>() {
                        @Override
                        public void result(String item) {
                            KLog.i("----", "--删除---" + item);
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(MSG_TYPE_DELETE);
                            }
                        }

                        @Override
                        public void error(String msg) {
                            super.error(msg);
                            KLog.i("----", "--删除---" + msg);
                            if (mHandler != null) {
                                Message msg2 = mHandler.obtainMessage(MSG_TYPE_DELETE_ERROR);
                                msg2.obj = msg;
                                mHandler.sendMessage(msg2);
                            }
                        }
                    });

        }
    }

    private final int MSG_TYPE_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;

    /**
     * Request code for StartTestActivity, checked in onActivityResult.
     */
    private final int RESULT_TEST = 11;

    /**
     * Created when the fragment is constructed, so handleMessage runs on that thread's looper.
     * Every case first dismisses the loading dialog that the matching request showed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TYPE_NEEDUPDATE_PAPER:
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    needUpdatePaper(paperBean);
                    break;
                // No update is needed, or the check failed, so the test starts from the locally
                // stored paper. This launch passes seven keys matched by seven values in the same
                // order.
                case MSG_TYPE_MEEDUPDATE_PAPER_NO:
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean2 = (PaperBean) msg.obj;
                    String[] params = {
                            "paper_name",
                            "p_score",
                            "p_time",
                            "p_total_question",
                            "p_title",
                            "condition",
                            "user_time",
                    };
                    Serializable[] values = {
                            MD5Encoder.getMD5Test(paperBean2.p_id + ""),
                            paperBean2.p_score,
                            paperBean2.p_time,
                            paperBean2.p_total_question,
                            paperBean2.p_title,
                            mCondition,
                            mUserTime
                    };
                    skipStartTestActivity(params, values);
                    break;
                // Reply from getPaperByServer. A null paper only shows a toast; otherwise the test
                // starts with "type" 0 and the current mCondition and mUserTime.
                case MSG_TYPE_GETPAPER:
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean1 = (PaperBean) msg.obj;
                    if (paperBean1 == null) {
                        ToastUtil.showToast(getActivity(), "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000L);
                    }else{
                        String[] params_ = {
                                "paper_name",
                                "p_score",
                                "p_time",
                                "p_total_question",
                                "type",
                                "p_title",
                                "condition",
                                "user_time"
                        };
                        Serializable[] values_ = {
                                MD5Encoder.getMD5Test(paperBean1.p_id + ""),
                                paperBean1.p_score,
                                paperBean1.p_time,
                                paperBean1.p_total_question,
                                0,
                                paperBean1.p_title,
                                mCondition,
                                mUserTime
                        };
                        skipStartTestActivity(params_, values_);
                    }

                    break;
                case MSG_TYPE_GETPAPER_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000L);
                    break;
                // Removes the end-of-list footer first so it can only follow the newest page. The
                // first non-empty page creates the adapter, wraps it in WrapRecyclerViewAdapter so
                // footers work, and tells the host to show edit controls.
                case MSG_TYPE_DATA:
                    mCustomDialogUtil.dismissDialog();
                    List<PaperRecordItemBean> data = (List<PaperRecordItemBean>) msg.obj;
                    if (mIsAddView){
                        mRecyclerView.removeFooterView(beseView);
                        mIsAddView = false;
                    }
                    if (data != null && data.size() > 0) {
                        mStatusLayout.showSuccessView();
                        if (mAdapter == null) {
                            if (mCallEditBack != null) {
                                mCallEditBack.onShowEditListener(true, 1);
                            }

                            mAdapter = new PaperTestRecordAdapter(data, getContext());
                            mRecyclerView.setAdapter(new WrapRecyclerViewAdapter(mAdapter));
                            // Each tap copies the record's condition and use time, then looks for
                            // a saved history JSON under the MD5Encoder.getMD5Test key of the
                            // paper id. A parse failure leaves paperBean null, so the paper is
                            // downloaded as if it had never been saved.
                            mAdapter.setmCallBackListener(new PaperTestRecordAdapter.CallBackListener() {
                                @Override
                                public void clickAnswer(int position, boolean isAll) {

                                    PaperRecordItemBean itemBean = mAdapter.getDataItem(position);
                                    mCondition = itemBean.condition;
                                    mUserTime = itemBean.use_time;
                                    if (isAll) {//如果点击全部，清空该条目记录
                                        mCondition = null;
                                        mUserTime = null;
                                    }
                                    String historyJsonFromSD = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(itemBean.getPaperid()), false);
                                    PaperBean paperBean = null;
                                    if (!TextUtils.isEmpty(historyJsonFromSD)) {//判断该试卷之前是否下载过完整试卷,如果下载过，判断试卷是否需要更新
                                        try {
                                            paperBean = JSON.parseObject(historyJsonFromSD, PaperBean.class);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (paperBean != null) {//下载过此试卷
                                        checkUpdatePaper(paperBean);
                                    } else {
                                        getPaperByServer(itemBean.getPaperid());
                                    }
                                }
                            });

                        } else {
                            // An adapter already exists. Page 0, which comes from a refresh,
                            // reload or return from a test, replaces all rows; any later page is
                            // appended.
                            if (mCurrentPage == 0) {
                                if (mCallEditBack != null) {
                                    mCallEditBack.onShowEditListener(true, 1);
                                }
                                mAdapter.updataAll(data);
                            } else {
                                mAdapter.addData(data);
                            }
                        }
                        // After pages 0 and 1 arrive mCurrentPage is 2, so the next load-more
                        // sends "p" = "2".
                        mCurrentPage++;

                    } else {
                        // An empty page 0 shows the empty view and hides the host's edit controls.
                        // An empty later page shows a no-more-data toast, attaches the footer, and
                        // leaves mCurrentPage unchanged.
                        if (mCurrentPage == 0) {
                            mStatusLayout.showEmptyView();
                            if (mCallEditBack != null) {
                                mCallEditBack.onShowEditListener(false, 1);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "没有更多数据了", R.mipmap.cuo, 1000L);
                            mIsAddView = true;
                            mRecyclerView.addFooterView(beseView);
                        }
                    }
                    break;
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    // The error view's reload listener restarts the load from page 0.
                    mStatusLayout.showErrorView();
                    break;
                case MSG_TYPE_DELETE_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String erroMsg = (String) msg.obj;
                    ToastUtil.showToast(getActivity(), erroMsg, R.mipmap.cuo, 1000L);
                    break;
                // Replaces the adapter's rows with the kept records. The empty-list check sits
                // inside the mCallEditBack null check, so it runs only when a host has registered.
                case MSG_TYPE_DELETE:
                    mCustomDialogUtil.dismissDialog();
                    mAdapter.updateNotifiAll(mSavaList, true);
                    ToastUtil.showToast(getActivity(), "删除成功", R.mipmap.dui, 1000L);

                    if (mCallEditBack != null) {
                        mCallEditBack.onEditListener(true);
                        if (mSavaList == null || mSavaList.size() <= 0) {
                            if (mCallEditBack != null) {
                                mCallEditBack.onShowEditListener(false, 1);
                            }
                            mStatusLayout.showEmptyView();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Clears queued messages and nulls the handler so that replies arriving later are dropped by
     * the null checks in the callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from StartTestActivity, whatever its result code, reloads the list from page
        // 0 behind the dialog.
        if (requestCode == RESULT_TEST) {
            lazyLoadGetData();
        }
    }

}
