/*
 * Shows the user's past practice-paper records in an expandable list, grouped by the keys of a
 * JSON object returned by the server, with pull-to-refresh, paging, multi-select delete, and
 * actions to continue or redo a paper. Network helpers report back through callbacks that post a
 * Message code to mHandler, and handleMessage does all the view updates. The request methods and
 * the handler share the fields mCurrentPage, mKeys, mExid and the saved delete lists. Opening a
 * record runs through turnToChapter, then either the local copy or a server fetch, then an
 * optional update check, and finally AnswerQuestionsActivity started for a result; returning from
 * that activity reloads page 0. A host screen drives edit mode through setEditCallBack, isEdit,
 * selectAll, reverseSelect and delectSelect.
 */
package com.torbetro.hpx.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.R;
import com.torbetro.hpx.adapter.PaperContactRecordAdapter;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PaperRecordBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.common.request.TestMaster;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.StatusLayout;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//联系试卷
public class PaperContactRecordFragment extends BaseFragmentByCZ implements RefreshHandler.OnActionListener {
    /**
     * Message codes that network callbacks post to mHandler; each code selects one branch in
     * handleMessage, so the values must stay distinct.
     */
    private static final int MSG_TYPE_DATA_ERROR = 1;
    private static final int MSG_TYPE_DATA_PAPER = 2;
    private static final int MSG_TYPE_GETPAPER = 3;
    private static final int MSG_TYPE_GETPAPER_ERROR = 4;
    private static final int MSG_TYPE_NEEDUPDATE_PAPER = 5;
    private static final int MSG_TYPE_MEEDUPDATE_PAPER_NO = 6;
    private static final int MSG_TYPE_DELETE_ERROR = 7;
    private static final int MSG_TYPE_DELETE = 8;
    private static final int MSG_TYPE_DAY_TEST_PAPER = 9;
    private static final int MSG_TYPE_NOT_NET = 10;
    /**
     * Footer row appended when a later page comes back empty. mIsAddBaseView records whether it is
     * attached, so the next data load removes it once and does not try to remove a footer that is
     * not there.
     */
    private View mBaseView;
    private SuperSwipeRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    private boolean mIsAddBaseView = false;
    private HttpService52Util mHttpService52Util;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Host callback that is told whether edit controls should be visible, and when a delete has
     * finished.
     */
    private CollectTestFragment.CallEditBack mCallEditBack;
    private PaperContactRecordAdapter mAdapter;
    private QuestionNetMaster mQuestionNetMaster;
    /**
     * Groups and children that survive a pending delete. delectSelect computes them before the
     * request, and the MSG_TYPE_DELETE branch applies them to the adapter, so the list changes
     * only after the server reports success.
     */
    private List<String> mSaveGroupList;
    private List<List<PaperRecordBean.RecordBean>> mSaveChildList;
    private RefreshHandler mRefreshHandler;
    /**
     * exid passed to the answer screen. Continue sets it from the record; redo and update set it
     * to null, so the answer screen receives null and starts the paper fresh.
     */
    private String mExid;
    /**
     * Created on the fragment's thread, so callbacks arriving on any thread reach the views
     * through here. It is set to null in onDestroy, and every callback checks for null before
     * posting.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Load failed: close the progress dialog, show the error view and hide the host's
                // edit controls.
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    KLog.i("-----", "---学习记录---" + (String) msg.obj);
                    mStatusLayout.showErrorView();
                    if (mCallEditBack != null) {
                        mCallEditBack.onShowEditListener(false, 0);
                    }
                    break;

                case MSG_TYPE_DATA_PAPER: {
                    mCustomDialogUtil.dismissDialog();
                    String json = (String) msg.obj;
                    // getMap also appends each JSON key to mKeys in iteration order; the groups
                    // below are built from mKeys because the HashMap itself keeps no order. For
                    // example, {"A":[r1],"B":[r2,r3]} gives groupList [A,B] and childList
                    // [[r1],[r2,r3]].
                    Map<String, List<PaperRecordBean.RecordBean>> map = getMap(json);
                    // Drop the "no more data" footer before showing new rows.
                    if (mIsAddBaseView) {
                        mExpandableListView.removeFooterView(mBaseView);
                        mIsAddBaseView = false;
                    }
                    // map is null when parsing failed and empty when the server sent no groups;
                    // both cases fall through to the empty or no-more handling below.
                    if (map != null && map.size() > 0 && mKeys != null) {
                        if (mCallEditBack != null) {
                            mCallEditBack.onShowEditListener(true, 0);
                        }
                        mStatusLayout.showSuccessView();

                        List<String> groupList = new ArrayList<>();//组
                        List<List<PaperRecordBean.RecordBean>> childList = new ArrayList<>();//子
                        for (int i = 0; i < mKeys.size(); i++) {
                            groupList.add(mKeys.get(i));
                            childList.add(map.get(mKeys.get(i)));
                        }
                        // Cleared here so the keys from this page are not reused as groups on the
                        // next page.
                        mKeys.clear();

                        // The first non-empty load creates the adapter and its click listener;
                        // later loads either replace everything (page 0) or append groups.
                        if (mAdapter == null) {
                            mAdapter = new PaperContactRecordAdapter(groupList, childList, getContext());
                            mExpandableListView.setAdapter(mAdapter);
                            mAdapter.setCallListener(new PaperContactRecordAdapter.CallClickLiseter() {
                                @Override
                                public void ClickItemAgain(int groupPosition, int childPosition, boolean isFlag) {
                                    PaperRecordBean.RecordBean childData = (PaperRecordBean.RecordBean) mAdapter.getChild(groupPosition, childPosition);
                                    if (isFlag) {//点击重做
                                        againAnswer(childData);
                                    } else {
                                        JsonUtil.jsonDelete("paper".concat(childData.pid + ""));
                                        //去重做时 不传id
                                        mExid = null;
                                        turnToChapter(childData);
                                    }
                                }

                                @Override
                                public void ClickItemContinue(int groupPosition, int childPosition) {
                                    PaperRecordBean.RecordBean childData = (PaperRecordBean.RecordBean) mAdapter.getChild(groupPosition, childPosition);
                                    //获取续做时exid
                                    mExid = childData.exid;
                                    KLog.i("----", "---继续答题---" + mExid + "----" + childData.toString());
                                    turnToChapter(childData);
                                }
                            });
                        } else {
                            // Page 0 comes from refresh, reload or returning from the answer
                            // screen, so it replaces the list; any other page is appended.
                            if (mCurrentPage == 0) {
                                mAdapter.updataAll(groupList, childList);
                            } else {
                                mAdapter.addData(groupList, childList);
                            }
                        }
                        // Every group is expanded after each load, including groups appended from
                        // later pages.
                        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                            mExpandableListView.expandGroup(i);
                        }
                        // The page advances only after a non-empty result, so loading more after
                        // an empty page requests the same page again.
                        mCurrentPage += 1;
                    } else {
                        // An empty first page means there are no records at all. An empty later
                        // page only shows a toast and the footer, and keeps the existing rows.
                        if (mCurrentPage == 0) {
                            mStatusLayout.showEmptyView();
                            if (mCallEditBack != null) {
                                mCallEditBack.onShowEditListener(false, 0);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), "没有更多数据了", R.mipmap.cuo, 1000);
                            mExpandableListView.addFooterView(mBaseView);
                            mIsAddBaseView = true;
                        }
                    }
                }
                break;
                // A paper was fetched from the server. The paper_name extra is the same MD5 hash
                // of p_id that turnToChapter uses to look up the local copy.
                case MSG_TYPE_GETPAPER: {
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    if (paperBean != null) {
                        String[] names = {"paper_name", "exid", "turn_type"};
                        Serializable[] values = {MD5Encoder.getMD5Test("" + paperBean.p_id),mExid,"学习记录"};
                        skipAnswerQuestionsActivity(names, values);
                    } else {
                        ToastUtil.showToast(getActivity(), "未请求到数据，请稍后再试！", R.mipmap.cuo, 1000);
                    }
                }
                break;
                case MSG_TYPE_GETPAPER_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    break;

                // The update check returned a result: ask the user whether to update before
                // opening.
                case MSG_TYPE_NEEDUPDATE_PAPER: {
                    mCustomDialogUtil.dismissDialog();
                    final PaperBean paperBean = (PaperBean) msg.obj;
                    needUpdatePaper(paperBean);
                }
                break;
                // The update check failed: open the local copy without asking.
                case MSG_TYPE_MEEDUPDATE_PAPER_NO: {
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    String[] names = {"paper_name", "exid", "turn_type"};
                    Serializable[] values = {MD5Encoder.getMD5Test("" + paperBean.p_id),mExid,"学习记录"};
                    skipAnswerQuestionsActivity(names, values);
                }
                break;

                // Delete succeeded: swap in the lists computed by delectSelect. The empty view is
                // shown only when a host callback is set and no groups remain.
                case MSG_TYPE_DELETE:
                    mCustomDialogUtil.dismissDialog();
                    //删除成功
                    mAdapter.updateNotifiAll(mSaveGroupList, mSaveChildList, true);
                    ToastUtil.showToast(getActivity(), "删除成功", R.mipmap.dui, 1000);
                    if (mCallEditBack != null) {
                        mCallEditBack.onEditListener(true);
                        if (mSaveGroupList == null || mSaveGroupList.size() <= 0) {
                            if (mCallEditBack != null) {
                                mCallEditBack.onShowEditListener(false, 0);
                            }
                            mStatusLayout.showEmptyView();
                        }
                    }
                    break;

                case MSG_TYPE_DELETE_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String hint = (String) msg.obj;
                    ToastUtil.showToast(getActivity(), hint, R.mipmap.cuo, 1000);
                    break;

                // A daily practice paper passes the whole PaperBean to the answer screen rather
                // than a hashed key, with turn_type "1".
                case MSG_TYPE_DAY_TEST_PAPER:
                    mCustomDialogUtil.dismissDialog();
                    PaperBean paperBean = (PaperBean) msg.obj;
                    if (paperBean != null) {
                        String[] names = {"title", "paper", "turn_type", "exid"};
                        Serializable[] values = {"每日一练", paperBean,"1",mExid};
                        skipAnswerQuestionsActivity(names, values);
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无数据，请稍后重试", R.mipmap.cuo, 1000);
                    }
                    break;
                //无网络提示
                case MSG_TYPE_NOT_NET:
                    ToastUtil.showShort(mContext, R.string.no_net_tip);
                    mStatusLayout.hideAll();
                    break;

            }
        }
    };

    /**
     * A pid that is non-empty and not "0" marks a chapter paper; anything else is treated as daily
     * practice and looked up by did. Chapter papers try the local history JSON first. An empty
     * history or a parse error leaves paperBean null, which falls back to fetching from the
     * server.
     */
    private void turnToChapter(PaperRecordBean.RecordBean childData) {
        //判断是章节测试还是每日一练
        if (!TextUtils.isEmpty(childData.pid) && !childData.pid.equals("0")) {//章节
            String jsonHistory = JsonUtil.getHistoryJsonFromSD(MD5Encoder.getMD5Test(childData.pid), false);
            PaperBean paperBean = null;
            if(!TextUtils.isEmpty(jsonHistory)){
                try {
                    paperBean = JSON.parseObject(jsonHistory, PaperBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (paperBean!=null){
                checkUpdatePaper(paperBean);
            }else {
                getPaperByServer(childData.pid);
            }
        } else {//每日一练
            getDayTestPaperByServer(childData.did);
        }
    }

    /**
     * 获取每日一练试卷
     *
     * @param did
     */
    private void getDayTestPaperByServer(String did) {
        // When offline this returns after a toast, before any dialog is shown, so nothing is left
        // to dismiss.
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        // The progress dialog is dismissed by the handler on success and on error.
        mCustomDialogUtil.showDialog(getActivity());
        AnswerQuestionMaster answerQuestionMaster = new AnswerQuestionMaster(getContext());
        answerQuestionMaster.getDayTestPaper(did, new CacheManager.SingleBeanResultObserver<PaperBean>() {

            @Override
            public void result(PaperBean paperBean) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_DAY_TEST_PAPER);
                    message.obj = paperBean;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void error(String e) {
                // Errors reuse the delete-error code, whose branch only dismisses the dialog and
                // shows the error text as a toast.
                super.error(e);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_DELETE_ERROR);
                    message.obj = e;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Fetches a chapter paper by id. A null result reaches the handler, which shows a "no data"
     * toast instead of opening the paper.
     */
    private void getPaperByServer(String pid) {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_net_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());
        // A failure carries no text, so the handler shows the generic service-error string.
        mQuestionNetMaster.getPaper(pid, new CacheManager.SingleBeanResultObserver<PaperBean>() {
            @Override
            public void result(PaperBean paperBean) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_GETPAPER);
                    message.obj = paperBean;
                    mHandler.sendMessage(message);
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
     * Asks the server whether the locally cached paper is outdated. Any result from the check
     * leads to the update prompt; an error opens the cached copy directly.
     */
    private void checkUpdatePaper(PaperBean paperBean) {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());
        String p_updatetime = paperBean.p_updatetime;
        // A missing update time is sent as "0".
        if (TextUtils.isEmpty(p_updatetime)) {
            p_updatetime = "0";
        }
        TestMaster testMaster = new TestMaster(getActivity());
        testMaster.checkUpdatePaper(paperBean.p_id + "", p_updatetime, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer o) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_NEEDUPDATE_PAPER);
                    // The cached paper, not the check result, is carried in the message so the
                    // handler can open it or ask about it.
                    message.obj = paperBean;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void error() {
                super.error();
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_MEEDUPDATE_PAPER_NO);
                    message.obj = paperBean;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 试卷需要更新
     *
     * @param paperBean
     */
    private void needUpdatePaper(final PaperBean paperBean) {
        // Cancel opens the cached paper with the current exid. Update deletes the cached JSON
        // stored under "paper" plus p_id, clears mExid and fetches a fresh copy, which then opens
        // through MSG_TYPE_GETPAPER.
        new DialogFactory.TipDialogBuilder(getActivity())
                .message("试卷需要更新，更新试卷将删除该试卷的记录，是否更新？")
                .showCloseIcon(true)
                .negativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    String[] names = {"paper_name", "exid", "turn_type"};
                    Serializable[] values = {MD5Encoder.getMD5Test("" + paperBean.p_id),mExid,"学习记录"};
                    skipAnswerQuestionsActivity(names, values);
                })
                .positiveButton("更新", (dialog, which) -> {
                    dialog.dismiss();
                    JsonUtil.jsonDelete("paper".concat(paperBean.p_id + ""));
                    //去重做时 不传id
                    mExid = null;
                    getPaperByServer(paperBean.p_id + "");
                }).build().create();
    }

    /**
     * 跳转答题试卷
     */
    private void skipAnswerQuestionsActivity(String[] names, Serializable[] values) {
        // Started with request code RESULT_ANSWER, so onActivityResult reloads the list from page
        // 0 when the answer screen returns.
        skipForResult(names, values, AnswerQuestionsActivity.class, false, RESULT_ANSWER);
    }

    /**
     * Group keys in server order, filled by getMap and cleared after each successful build in the
     * handler.
     */
    private List<String> mKeys = new ArrayList<>();

    /**
     * Parses the response as an object whose values are arrays of records. Either parser's
     * exception is caught and null is returned, and the handler treats null like an empty page.
     */
    private Map<String, List<PaperRecordBean.RecordBean>> getMap(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象

            Map<String, List<PaperRecordBean.RecordBean>> map = new HashMap<>();
            String key;
            while (it.hasNext()) {
                key = it.next();
                KLog.i("-----", "---key--" + key);
                mKeys.add(key);
                // Each value is read back as a string and parsed as a list of RecordBean with
                // fastjson, so the group lists come straight from the server arrays.
                List<PaperRecordBean.RecordBean> chapterRecordBean_s = JSON.parseArray(jsonObject.optString(key), PaperRecordBean.RecordBean.class);
                map.put(key, chapterRecordBean_s);
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private ExpandableListView mExpandableListView;
    /**
     * Zero-based page number sent to the server as "p". Refresh, reload and lazy load reset it to
     * 0; the handler advances it.
     */
    private int mCurrentPage = 0;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ppaer_contact;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        mExpandableListView = view.findViewById(R.id.expandableListView);
        mRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Inflated against the list so its layout params resolve, but not attached; the handler
        // adds it as a footer only when needed.
        mBaseView = getActivity().getLayoutInflater().inflate(R.layout.layout_base_line_item, mExpandableListView, false);
        mCustomDialogUtil = new CustomDialogUtil();
        mRefreshHandler = new RefreshHandler(mRefreshLayout);
        mRefreshHandler.setOnActionListener(this);
        mQuestionNetMaster = new QuestionNetMaster(getContext());

        // The status overlay is added over relativeLayout, with -1 used as MATCH_PARENT in both
        // directions, and it treats the list as its success view. Reload restarts from page 0.
        mStatusLayout = new StatusLayout(getActivity());
        mStatusLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mStatusLayout.initView();
        mStatusLayout.bindSuccessView(mExpandableListView);
        mStatusLayout.setOnReloadListener(new StatusLayout.OnReloadListener() {
            @Override
            public void onReload() {
                mCurrentPage = 0;
                mCustomDialogUtil.showDialog(getActivity());
                getDataByService();
            }
        });
        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout);
        relativeLayout.addView(mStatusLayout);

        mHttpService52Util = new HttpService52Util(getContext());
    }

    public void setEditCallBack(CollectTestFragment.CallEditBack callBack) {
        mCallEditBack = callBack;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void lazyLoadGetData() {
        super.lazyLoadGetData();
        // Lazy loading always starts from the first page.
        mCurrentPage = 0;
        getDataByService();
    }

    /**
     * Loads one page of records for the current user. When offline, NOT_NET is posted instead, so
     * the status views are hidden through the handler.
     */
    private void getDataByService() {
        if (!NetWorkStatusUtil.isNetworkAvailable(getActivity())) {
            mHandler.sendEmptyMessage(MSG_TYPE_NOT_NET);
            return;
        }
        mCustomDialogUtil.showDialog(getActivity());

        Map<String, Object> map = new HashMap<>();
        String uid = User.getInstance(getContext()).getU_id();
        map.put("uid", uid);
        map.put("p", mCurrentPage + "");
        mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/exam/Learn_record/getPaperHistory", new CacheManager.SingleBeanResultObserver<String>() {
            @Override
            public void error(String errorMsg) {
                super.error(errorMsg);
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                    message.obj = errorMsg;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void result(String s) {
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_DATA_PAPER);
                    message.obj = s;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Request code shared by skipAnswerQuestionsActivity and onActivityResult.
     */
    private final int RESULT_ANSWER = 11;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ANSWER) {
            lazyLoadGetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Pending messages are removed so none reach destroyed views. Nulling the field makes
            // callbacks that arrive later skip posting.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once and the progress dialog shows the load instead.
        mRefreshLayout.setRefreshing(false);
        mCurrentPage = 0;
        mCustomDialogUtil.showDialog(getActivity());
        getDataByService();
    }

    @Override
    public void onLoadMore() {
        // mCurrentPage is not reset here; it already points past the last non-empty page because
        // the handler advanced it.
        mCustomDialogUtil.showDialog(getActivity());
        mRefreshLayout.setLoadMore(false);
        getDataByService();
    }

    public void isEdit(boolean isFlag) {
        if (isFlag) {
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
     * selectData maps a group index to the indices of its selected children. For example, if group
     * 0 has 3 children with [0,2] selected, the ids of children 0 and 2 are deleted and group 0 is
     * kept with child 1 only. If every child of group 1 is selected (sizes equal), all its ids are
     * deleted and the group is dropped. Unselected groups are kept whole.
     */
    public void delectSelect() {
        if (mAdapter != null) {
            Map<Integer, List<Integer>> selectData = mAdapter.getSelectData();
            List<String> groupList = mAdapter.getGroupData();
            List<List<PaperRecordBean.RecordBean>> childList = mAdapter.getChildData();
            if (selectData != null && selectData.size() > 0) {
                List<String> saveGroupList = new ArrayList<>();
                List<List<PaperRecordBean.RecordBean>> saveChildList = new ArrayList<>();

                List<PaperRecordBean.RecordBean> childBeans;

                List<String> delectIDList = new ArrayList<>();

                for (int i = 0; i < groupList.size(); i++) {
                    if (selectData.containsKey(i)) {
                        childBeans = childList.get(i);
                        List<Integer> keys = selectData.get(i);

                        if (childBeans.size() == keys.size()) {
                            for (int j = 0; j < childBeans.size(); j++) {
                                delectIDList.add(childBeans.get(j).id);
                            }
                        } else {
                            List<PaperRecordBean.RecordBean> saveBeans = new ArrayList<>();
                            for (int j = 0; j < childBeans.size(); j++) {
                                if (keys.contains(j)) {
                                    delectIDList.add(childBeans.get(j).id);
                                } else {
                                    saveBeans.add(childBeans.get(j));
                                }
                            }
                            saveGroupList.add(groupList.get(i));
                            saveChildList.add(saveBeans);

                        }
                    } else {
                        saveGroupList.add(groupList.get(i));
                        saveChildList.add(childList.get(i));
                    }
                }
                // These lists are stored now but applied only when the delete succeeds.
                mSaveGroupList = saveGroupList;
                mSaveChildList = saveChildList;
                delectData(delectIDList);
            } else {
                ToastUtil.showToast(getActivity(), "请选择要删除的数据", R.mipmap.cuo, 1000);
            }
        }
    }

    /**
     * Tells the host to show edit controls only when the adapter exists and holds at least one
     * group.
     */
    public void isShowEdit() {
        boolean isShow = false;
        if (mAdapter != null && mAdapter.getGroupCount() > 0) {
            isShow = true;
        }
        if (mCallEditBack != null) {
            mCallEditBack.onShowEditListener(isShow, 0);
        }
    }

    /**
     * When offline or when the id list is empty, no request is made and no dialog is shown.
     */
    private void delectData(List<String> delectIDList) {
        if (!NetWorkStatusUtil.isNetworkAvailable(mContext)) {
            ToastUtil.showShort(mContext, R.string.no_net_tip);
            return;
        }
        if (delectIDList != null && delectIDList.size() > 0) {
            mCustomDialogUtil.showDialog(getActivity());
            String keys = "";
            for (int i = 0; i < delectIDList.size(); i++) {
                keys += delectIDList.get(i) + ",";
            }
            // The trailing comma is trimmed, so ids ["5","9"] are sent as hid "5,9"; the list is
            // known to be non-empty here.
            keys = keys.substring(0, keys.length() - 1);
            Map<String, Object> map = new HashMap<>();
            map.put("hid", keys);
            map.put("uid", User.getInstance(mContext).getU_id());
            mHttpService52Util.getDataByServiceReturnData(map, "https://api.example/exam/Learn_record/delPaperHistory", new CacheManager.SingleBeanResultObserver<String>() {
                @Override
                public void error(String errorMsg) {
                    super.error(errorMsg);
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage(MSG_TYPE_DELETE_ERROR);
                        message.obj = errorMsg;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void result(String s) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_TYPE_DELETE);
                    }
                }
            });
        }
    }

    /**
     * 删除弹窗提示
     */
    private void againAnswer(PaperRecordBean.RecordBean childData) {
        // The total shown is the sum of the parsed true and error counts, for example 7 right and
        // 3 wrong gives 10. On confirm, the cached JSON is deleted under "paper" plus pid, or did
        // when pid is empty or "0", which matches how turnToChapter tells chapter papers from
        // daily practice. mExid is then cleared and the paper reopens from the start.
        new DialogFactory.TipDialogBuilder(getActivity())
                .message("您一共做了" + (Utils.parseInteger(childData.true_count) + Utils.parseInteger(childData.error_count)) + "道题，做对" + childData.true_count + "道，做错" + childData.error_count + "道，您确定清空该试卷所有做题记录？")
                .showCloseIcon(true)
                .negativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .positiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    String key = childData.pid;
                    if (TextUtils.isEmpty(key) || key.equals("0")) {
                        key = childData.did;
                    }
                    JsonUtil.jsonDelete("paper".concat(key + ""));
                    //去重做时 不传id
                    mExid = null;
                    turnToChapter(childData);
                }).build().create();
    }
}
