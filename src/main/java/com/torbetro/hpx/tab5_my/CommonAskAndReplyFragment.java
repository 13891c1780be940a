/*
 * Shows a paged, pull-to-refresh list of study-circle posts loaded from one of three list
 * endpoints. Tapping a post opens its detail screen, and a long press offers copy, plus delete for
 * the post's own author. requestStateList is the single loading path. initData, onRefresh,
 * onTabChanged and the publish-success broadcast call it with refresh=true, which resets to page
 * 1. onLoadMore calls it with refresh=false to fetch the next page. parseJson replaces or appends
 * the adapter data, and showDataView switches between the list and the empty view depending on
 * whether the adapter holds items.
 */
package com.torbetro.hpx.tab5_my;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.StudyCircleDetailActivity2;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.alertDialog.ShowDialog;
import com.torbetro.hpx.base.BaseFragment;
import com.torbetro.hpx.bean.StudyCircleListItemBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.StudyCircleNetMaster;
import com.torbetro.hpx.tab5_my.adapter.CommonAskAndReplyAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.ViewUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.torbetro.hpx.view.study_circle.DividerLine;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class CommonAskAndReplyFragment extends BaseFragment implements RefreshHandler.OnActionListener {

    private static final String TAG = "CommonAskAndReplyFragme";
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private CommonAskAndReplyAdapter studyCircleListAdapterNew;

    /**
     * Endpoint used by every refresh and load-more. onTabChanged swaps it, so paging continues on
     * whichever filter was chosen last.
     */
    private String myCurrentFilterUrl = "https://api.example/index.php?g=apps&m=user&a=getStudyCircleAll";

    /**
     * 1-based page sent as the "p" parameter. It moves before each request and steps back when a
     * request fails. For example, after a refresh it is 1, a load-more sets it to 2, and a failed
     * load-more returns it to 1 so the next attempt asks for page 2 again.
     */
    protected int currentPage = 1;
    private View tv_empty;
    private EasyRecyclerView easy_recyclerview;
    /**
     * Action of the local broadcast this fragment listens for; receiving it reloads page 1 of the
     * current filter.
     */
    public static final String PUBLISH_SUCCESS = "PUBLISH_SUCCESS";

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver publishSuccessReceiver;
    private StudyCircleNetMaster studyCircleNetMaster;

    @Override
    public void initData() {
        requestStateList(myCurrentFilterUrl, true);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private RefreshHandler refreshHandler;

    @Override
    public View initView() {
        studyCircleNetMaster = new StudyCircleNetMaster(context);
        View contentView = ViewUtil.inflate(getActivity(), R.layout.layout_frame_easyrecyclerview_emptylayout);
        tv_empty = contentView.findViewById(R.id.tv_empty);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh);
        easy_recyclerview = (EasyRecyclerView) contentView.findViewById(R.id.easy_recyclerview);
        studyCircleListAdapterNew = new CommonAskAndReplyAdapter(getActivity());
        studyCircleListAdapterNew.setOnItemClickListener(new EasyRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StudyCircleDetailActivity2.class);
                // The clicked post object itself is handed to the detail screen as the "head_data"
                // extra.
                intent.putExtra("head_data", (Serializable) studyCircleListAdapterNew.getmData().get(position));
                startActivity(intent);
            }
        });
        studyCircleListAdapterNew.
                setOnItemLongClickListener(new EasyRecyclerViewHolder.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(View itemView, int position) {
                        // The user counts as the author only when logged in and their user id
                        // string equals the post's numeric uid converted to text.
                        StudyCircleListItemBean studyCircleListItemBean = studyCircleListAdapterNew.getmData().get(position);
                        int uid = studyCircleListItemBean.getUid();
                        boolean hasLogin = User.hasLogin(context);
                        boolean myPubed = false;
                        if (hasLogin) {
                            myPubed = User.getInstance().getU_id().equals(String.valueOf(uid));
                        }

                        final String content = studyCircleListItemBean.getTitle();


                        // The author gets the array that includes delete; others get the copy-only
                        // array. Selection index 0 is copy and index 1 is delete, so both arrays
                        // must keep copy first.
                        ShowDialog.createListMaterialDialog(context, "", hasLogin && myPubed ? R.array.list_item_operations : R.array.list_item_operation_only_copy, "取消",
                                new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int position,
                                                            CharSequence text) {
                                        if (position == 0) {
                                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context
                                                    .CLIPBOARD_SERVICE);
                                            // Copies the post title to the clipboard.
                                            cm.setText(content);
                                            ToastUtil.snakeBarToast(context, "复制成功!");

                                        } else if (position == 1) {
                                            DialogFactory.TipDialogBuilder tipDialogBuilder = new DialogFactory
                                                    .TipDialogBuilder(context)
                                                    .message("是否删除该帖子?")
                                                    .negativeButton("取消", null)
                                                    .positiveButton("删除", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // Closes the confirmation first; the row is removed
                                                            // later, only if the server reports success.
                                                            dialogInterface.dismiss();
                                                            delMyPub(studyCircleListItemBean);
                                                        }
                                                    });
                                            tipDialogBuilder.create();

                                        }
                                    }
                                }, new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                    }
                                });

                        // Returns true to report the long press as handled.
                        return true;
                    }
                });

        easy_recyclerview.setAdapter(studyCircleListAdapterNew);
        DividerLine dividerLine = new DividerLine(1);
        dividerLine.setSize(16);
        dividerLine.setColor(Color.parseColor("#f0eff4"));
        easy_recyclerview.addItemDecoration(dividerLine);

        // RefreshHandler drives the swipe layout and calls back onRefresh and onLoadMore on this
        // fragment.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
        //用于接收发布成功的广播
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        publishSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requestStateList(myCurrentFilterUrl, true);
            }
        };
        // Registered here and unregistered in onDestroy, so it stays active for the fragment's
        // whole lifetime.
        localBroadcastManager.registerReceiver(publishSuccessReceiver, new IntentFilter(PUBLISH_SUCCESS));
        return contentView;
    }

    /**
     * Loads one page of requestUrl. On refresh=true the result replaces the list; otherwise it is
     * appended. Every exit path stops both refresh and load-more indicators and updates the empty
     * view.
     */
    private void requestStateList(String requestUrl, final boolean refresh) {

        // When offline, no request is made and currentPage is left unchanged. The indicators are
        // stopped and the view reflects whatever data is already shown.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            ToastUtil.snakeBarToast(context, R.string.no_net_tip);
            refreshHandler.finishRefresh();
            refreshHandler.finishLoadMore();
            showDataView(!studyCircleListAdapterNew.getmData().isEmpty());
            return;
        }
        LoadingDialog.showProgress(context, "刷新中...", true);

        // The counter is updated before the parameters are built, so "p" carries the new page
        // number.
        if (refresh) {
            currentPage = 1;
        } else {
            currentPage += 1;
        }
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("token", MD5Encoder.getMD5());
        params.addQueryStringParameter("uid", User.getInstance().getId());
        params.addQueryStringParameter("p", String.valueOf(currentPage));
        Log.e(TAG, "==========" + (User.getInstance().getId()));

        Log.i(TAG, "requestStateList: 请求学习圈列表");
        requestData(HttpRequest.HttpMethod.GET, requestUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String resultJson = responseInfo.result;
                    Log.i(TAG, "onSuccess: ");
                    KLog.json(resultJson);
                    // The response must be JSON with an int "result" and a string "data". Only
                    // result 0 counts as success. Any other code, or any parsing exception, undoes
                    // the page change.
                    JSONObject jsonObject = new JSONObject(resultJson);
                    int code = jsonObject.getInt("result");
                    if (code == 0) {
                        parseJson(jsonObject.getString("data"), refresh, requestUrl);
                    } else {
                        ToastUtil.snakeBarToast(context, "未请求到数据");
                        currentPage -= 1;
                    }
                } catch (Exception e) {
                    currentPage -= 1;
                    e.printStackTrace();
                    ToastUtil.snakeBarToast(context, "请求失败");
                } finally {
                    LoadingDialog.dismissProgressDialog();
                    refreshHandler.finishRefresh();
                    refreshHandler.finishLoadMore();
                    showDataView(!studyCircleListAdapterNew.getmData().isEmpty());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                currentPage -= 1;
                Log.i(TAG, "onFailure: ");
                refreshHandler.finishRefresh();
                refreshHandler.finishLoadMore();
                LoadingDialog.dismissProgressDialog();
                ToastUtil.snakeBarToast(context, "请求失败");
                showDataView(!studyCircleListAdapterNew.getmData().isEmpty());
            }
        });
    }

    /**
     * An empty data string shows a toast and dismisses the dialog, then parsing continues. A null
     * or empty parsed list clears the adapter on refresh. On load-more it steps currentPage back
     * and reports there is no more data, so the next load-more retries the same page.
     */
    private void parseJson(String columnListJson, boolean refresh, String requestUrl) {
        if (columnListJson.isEmpty()) {
            ToastUtil.snakeBarToast(context, "未请求到数据");
            mTip();
        }
        List<StudyCircleListItemBean> studyCircleListItemBeans = JSON.parseArray(columnListJson, StudyCircleListItemBean
                .class);
        if (refresh) {
            Log.e("---问答","----刷新" + (studyCircleListItemBeans == null) + "----" + (studyCircleListItemBeans == null ? 0 : studyCircleListItemBeans.size()));
            if (studyCircleListItemBeans == null || studyCircleListItemBeans.size() == 0) {
                studyCircleListAdapterNew.clear();
                refreshHandler.finishRefresh();
            } else {
                studyCircleListAdapterNew.set(studyCircleListItemBeans);
                refreshHandler.finishRefresh();
            }
        } else {
            if (studyCircleListItemBeans != null && studyCircleListItemBeans.size() > 0) {
                studyCircleListAdapterNew.addAll(studyCircleListItemBeans);
            } else {
                currentPage -= 1;
                ToastUtil.snakeBarToast(context, "没有更多数据了!");
            }
            refreshHandler.finishLoadMore();
        }
        LoadingDialog.dismissProgressDialog();
    }

    private void mTip() {
        LoadingDialog.dismissProgressDialog();
    }

    /**
     * Sends the post id for deletion and removes that exact item from the adapter only when the
     * observer receives true; false leaves the list unchanged.
     */
    private void delMyPub(final StudyCircleListItemBean studyCircleListItemBean) {
        studyCircleNetMaster.delMyPub(String.valueOf(studyCircleListItemBean.getId()), new CacheManager
                .SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean aBoolean) {
                if (aBoolean) {
                    studyCircleListAdapterNew.remove(studyCircleListItemBean);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        requestStateList(myCurrentFilterUrl, true);
    }

    @Override
    public void onLoadMore() {
        requestStateList(myCurrentFilterUrl, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the receiver does not outlive the fragment.
        localBroadcastManager.unregisterReceiver(publishSuccessReceiver);
    }

    /**
     * Shows the list before reloading so a leftover empty view disappears. Positions 0, 1 and 2
     * choose an endpoint; any other position keeps the current endpoint and still reloads page 1.
     */
    public void onTabChanged(int position) {
        showDataView(true);
        switch (position) {
            case 0://全部
                myCurrentFilterUrl = "https://api.example/index.php?g=apps&m=user&a=getStudyCircleAll";
                break;
            case 1://我参与的
                myCurrentFilterUrl = "https://api.example/index.php?g=apps&m=user&a=getJoinStudyCircle";
                break;
            case 2://关注
                myCurrentFilterUrl = "https://api.example/index.php?g=apps&m=user&a=getAttentionCircle";
                break;
        }
        requestStateList(myCurrentFilterUrl, true);
    }

    /**
     * Exactly one of the empty view and the swipe layout is visible at a time.
     */
    private void showDataView(boolean show) {
        tv_empty.setVisibility(show ? View.GONE : View.VISIBLE);
        swipeRefreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
