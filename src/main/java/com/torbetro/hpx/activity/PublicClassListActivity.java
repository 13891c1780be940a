/*
 * Shows a two-column grid of public classes, loads them page by page from a web endpoint, and acts
 * on a tapped class according to its live status. The class is booked if it has not started, its
 * live room is opened if it is live, or its replay is played if it has ended. getData builds each
 * request and posts the result or error to mHandler. The handler replaces or extends the adapter's
 * data and advances mCurrentPage. Pull-to-refresh resets the page to 0, and load-more requests
 * whatever page mCurrentPage holds. A successful booking and every share outcome also go through
 * mHandler, so the list and toasts are updated in one place.
 */
package com.torbetro.hpx.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.cc_ad.SpeedIjkMediaPlayActivity;
import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.adapter.PublicClassListAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.ClassHomepageBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.PublicClassRequest;
import com.torbetro.hpx.gensee.GeeseeLiveActivity;
import com.torbetro.hpx.live_baijiayun.BJY_LiveContentActivity;
import com.torbetro.hpx.share.ParseListener;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.DensityUtil;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.GridSpacingItemDecoration;
import com.torbetro.hpx.view.RefreshHandler;
import com.torbetro.hpx.view.SuperSwipeRefreshLayout;
import com.torbetro.hpx.zshd_play.ZSHDPBActivity;
import com.umeng.analytics.MobclickAgent;

import solnovan.CustomPlatformActionListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//公开课列表
public class PublicClassListActivity extends BaseActivity implements View.OnClickListener, RefreshHandler.OnActionListener {

    private RecyclerView mRecyclerView;
    private SuperSwipeRefreshLayout mSwipeRefresh;
    private RelativeLayout mRlEmpty;

    /**
     * Class type and category ids taken from the launching Intent; they may be null, in which case
     * getData falls back to the cached home-tab profession.
     */
    private String mTid, mCid;
    private PublicClassListAdapter mAdapter;
    private CustomDialogUtil mCustomDialogUtil;

    /**
     * Zero-based index of the next page to request. It rises only after a non-empty page arrives,
     * so after pages 0 and 1 load it holds 2.
     */
    private int mCurrentPage = 0;

    /**
     * Message codes for list and booking results. The handler matches MSG_TYPR_DATA through the
     * literal case 0.
     */
    private final int MSG_TYPR_DATA = 0;
    private final int MSG_TYPE_DATA_ERROR = 1;
    private final int MSG_TYPE_PUBLIC_DATA = 2;
    private final int MSG_TYPE_PUBLIC_DATA_ERROR = 3;

    //第三方分享
    private String liveName;
    /**
     * Share outcome codes continue after 3 so they cannot collide with the list and booking codes
     * in the same handler.
     */
    private final int SHARED_SUCCESS = 4;
    private final int SHARED_ERROR = 5;
    private final int SHARED_CANCEL = 6;
    /**
     * Built without an explicit Looper, so it runs on the thread that creates the activity.
     * Network and share callbacks post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mCustomDialogUtil.dismissDialog();
                    // The payload is the list parsed by getDataByServiceNewReturnArray as
                    // PublicCourseBean items.
                    List<ClassHomepageBean.PublicCourseBean> list = (List<ClassHomepageBean.PublicCourseBean>) msg.obj;
                    // A null or empty page on page 0 shows the empty view. On later pages it only
                    // toasts, and mCurrentPage is left as is so load-more retries the same index.
                    if (list != null && list.size() > 0) {
                        if (mCurrentPage == 0) {//如果是加载第0页，需要清空之前的数据
                            mRlEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mAdapter.updataAll(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // Advancing only here means a failed or empty page is requested again by
                        // the next load-more.
                        mCurrentPage++;
                    } else {
                        if (mCurrentPage == 0) {
                            mRlEmpty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(PublicClassListActivity.this, "没有更多数据了", R.mipmap.cuo, 1000L);
                        }
                    }
                    break;
                // On error, an already loaded list stays visible. Only a first-page failure
                // switches to the empty view.
                case MSG_TYPE_DATA_ERROR:
                    mCustomDialogUtil.dismissDialog();
                    String errMSg = (String) msg.obj;
                    ToastUtil.showToast(PublicClassListActivity.this, errMSg, R.mipmap.cuo, 1000L);
                    if (mCurrentPage == 0) {
                        mRlEmpty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    break;
                case MSG_TYPE_PUBLIC_DATA:
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(PublicClassListActivity.this, "预约成功", R.mipmap.dui, 1000L);
                    // A successful booking opens the share prompt, then reloads the list from the
                    // first page.
                    showRemindTipDialog();
                    mCurrentPage = 0;
                    getData();
                    break;
                // A failed booking only toasts, and the list is not reloaded.
                case MSG_TYPE_PUBLIC_DATA_ERROR:
                    String errMsg = (String) msg.obj;
                    mCustomDialogUtil.dismissDialog();
                    ToastUtil.showToast(PublicClassListActivity.this, errMsg, R.mipmap.cuo, 1000L);
                    break;
                // Share outcomes only toast; the object attached to a success message is not read.
                case SHARED_SUCCESS:
                    ToastUtil.showToast(PublicClassListActivity.this, "分享成功", R.mipmap.dui, 1000L);
                    break;
                case SHARED_ERROR:
                    ToastUtil.showToast(PublicClassListActivity.this, "分享失败", R.mipmap.cuo, 1000L);
                    break;
                case SHARED_CANCEL:
                    ToastUtil.showToast(PublicClassListActivity.this, "分享取消", R.mipmap.dui, 1000L);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_public_class_list);

        findViewById(R.id.llBack).setOnClickListener(this);

        ((TextView)findViewById(R.id.tv_top_title)).setText("公开课列表");
        mTid = getIntent().getStringExtra("tid");
        mCid = getIntent().getStringExtra("cid");
        mRlEmpty = (RelativeLayout) findViewById(R.id.tv_empty);
        ((ImageView) findViewById(R.id.img_marked)).setImageResource(R.mipmap.marked_no_course);
        ((TextView) findViewById(R.id.tv_empty_txt)).setText(R.string.marked_words_no_course);

        mSwipeRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // Forwards pull-down and load-more gestures on the layout to onRefresh and onLoadMore
        // below.
        RefreshHandler refreshHandler = new RefreshHandler(mSwipeRefresh);
        refreshHandler.setOnActionListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(PublicClassListActivity.this, 2, GridLayoutManager.VERTICAL, false);//第二个参数是几列
        mRecyclerView.setLayoutManager(layoutManager);
        // Matches the layout manager's 2 columns, with 14dp spacing converted to pixels; true also
        // applies spacing at the outer edges.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(this, 14), true));

        mCustomDialogUtil = new CustomDialogUtil();

        // Starts with no data. The first page fills it through updataAll in mHandler.
        mAdapter = new PublicClassListAdapter(null, this);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setCallBackListener(new PublicClassListAdapter.CallBackListener() {
            @Override
            public void clickItem(ClassHomepageBean.PublicCourseBean data, int type) {
                switch (type) {
                    case 0:
                        break;
                    // Booking a class that has not started yet. Users who are not logged in are
                    // sent to the login screen instead, and no booking request is made.
                    case 1: // 直播状态：未开始
                        // The network check comes before the login check, so an offline user sees
                        // the no-network toast even when logged out.
                        if (!NetWorkStatusUtil.isNetworkAvailable(PublicClassListActivity.this)) {
                            ToastUtil.showShort(PublicClassListActivity.this, R.string.no_net_tip);
                        } else {
                            if (mIsMustLogin()) break;

                            mCustomDialogUtil.showDialog(PublicClassListActivity.this);
                            // Books by live id. The result object is ignored and only success is
                            // signalled, and the progress dialog is dismissed by the handler in
                            // both outcomes.
                            new PublicClassRequest(PublicClassListActivity.this).appointmentPublicClass(data.getLive_id(), new CacheManager.SingleBeanResultObserver() {
                                @Override
                                public void result(Object o) {
                                    mHandler.sendEmptyMessage(MSG_TYPE_PUBLIC_DATA);
                                }

                                @Override
                                public void error(String error) {
                                    super.error(error);
                                    Message message = mHandler.obtainMessage(MSG_TYPE_PUBLIC_DATA_ERROR);
                                    message.obj = error;
                                    mHandler.sendMessage(message);
                                }
                            });
                        }
                        break;
                    case 2: // 直播状态：直播中
                        turnToLiveClass(data);
                        break;
                    case 3: // 直播状态：已结束, 跳转至公开课程回放
                        turnToHistoryClass(data);
                        break;
                }
            }
        });

        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    /**
     * Does nothing beyond the no-network toast when offline. It also silently does nothing when
     * there is neither a tid extra nor a cached profession, and no progress dialog is shown in
     * that case.
     */
    private void getData() {
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
        } else {
            SubjectBean.ProfessionBean bean = CacheManager.getInstance(this).getLastProfession("TAB_HOMEPAGE");
            // If tid is empty, this condition guarantees bean is non-null, so the else branch
            // below can read bean safely.
            if (bean != null || !TextUtils.isEmpty(mTid)) {
                mCustomDialogUtil.showDialog(this);
                Map<String, Object> map = new HashMap<String, Object>();
                // An Intent tid takes precedence, and cid is always taken from the same source as
                // tid, never mixed.
                if (!TextUtils.isEmpty(mTid)) {
                    map.put("tid", mTid);
                    map.put("cid", mCid);
                } else {
                    map.put("tid", bean.tid);
                    map.put("cid", bean.cid);
                }
                // Sent as a string; with mCurrentPage 2 the request carries p=2.
                map.put("p", "" + mCurrentPage);
                // Parses the response as an array of PublicCourseBean. Both callbacks hand their
                // result to mHandler rather than updating the UI directly.
                new HttpService52Util(this).getDataByServiceNewReturnArray(map, "http://v52.edu.example/Course/Course/getPublicCourse",
                        ClassHomepageBean.PublicCourseBean.class,
                        new CacheManager.SingleBeanResultObserver() {
                            @Override
                            public void result(Object obj) {
                                Message message = mHandler.obtainMessage(MSG_TYPR_DATA);
                                message.obj = obj;
                                mHandler.sendMessage(message);
                            }

                            @Override
                            public void error(String error) {
                                super.error(error);
                                Message message = mHandler.obtainMessage(MSG_TYPE_DATA_ERROR);
                                message.obj = error;
                                mHandler.sendMessage(message);
                            }
                        });
            }
        }
    }

    /**
     * Plays the replay described by the first history entry only. type_video "0" opens the
     * speed-adjustable player with a CC video id, and "2" opens ZSHDPBActivity with the entry's
     * number and token. Any other type, including an empty one, does nothing. A missing or empty
     * history list only toasts.
     */
    private void turnToHistoryClass(ClassHomepageBean.PublicCourseBean data) {
        MobclickAgent.onEvent(this,"BTSJ_OPECLASS_C_03");
        List<ClassHomepageBean.PublicHistotyInfoBean> list = data.getHistory_info();
        if (list != null && list.size() > 0) {
            ClassHomepageBean.PublicHistotyInfoBean bean = list.get(0);//取list的第一个元素
            if (!TextUtils.isEmpty(bean.getType_video()) && bean.getType_video().equals("0")) {
                Intent intent = new Intent(PublicClassListActivity.this, SpeedIjkMediaPlayActivity.class);
                intent.putExtra("videoId", bean.getCc_videoid());
                intent.putExtra("isLocalPlay", false);
                intent.putExtra("whereOpenMeTag",1);
                intent.putExtra("chid", data.getLive_id());
                intent.putExtra("videoName", data.getLive_name());
                intent.putExtra("shareId", data.getLive_id());
                startActivity(intent);
            } else if (!TextUtils.isEmpty(bean.getType_video()) && bean.getType_video().equals("2")) {
                // The key and value arrays are built in parallel, each value at its key's index,
                // and whereOpenMeTag is 4 here against 1 in the other branch.
                skip(new String[]{"play_title", "play_id", "play_pass","whereOpenMeTag","shareId"},
                        new Serializable[]{data.getLive_name(), bean.getNumber(), bean.getToken(),4,data.getLive_id()},
                        ZSHDPBActivity.class, false);
            }
        } else ToastUtil.showToast(PublicClassListActivity.this, "亲，暂无数据了", R.mipmap.cuo, 1000L);
    }

    /**
     * Chooses a live-room entry path from the login state. A logged-out user is offered login or
     * guest entry through the nickname editing screen. A logged-in user without a nickname is sent
     * to edit it first. A logged-in user with a nickname goes straight to GeeseeLiveActivity after
     * a network check.
     */
    private void turnToLiveClass(ClassHomepageBean.PublicCourseBean data) {
        if (!User.hasLogin(this)) {//没有登录状态
            new DialogFactory.TipDialogBuilder(PublicClassListActivity.this)
                    .message("登录后观看效果更佳")
                    .showCloseIcon(true)
                    .negativeButton("暂不登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Guest entry passes the same extras as the empty-nickname path below,
                            // with no nickname key.
                            String[] keys = new String[]{"livename", "password", "roomid", "beanid", "which_enter","whereOpenMeTag"};
                            Serializable[] values = new Serializable[]{
                                    BJY_LiveContentActivity.livename,
                                    data.getLive_info().getStudentClientToken(),
                                    data.getLive_info().getNumber(),
                                    data.getLive_id(),
                                    "0",
                                    1
                            };
                            skip(keys, values, EditLiveNiceNameActivity.class, false);
                        }
                    })
                    .positiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(PublicClassListActivity.this, LoginActivity.class));
                        }
                    })
                    .build()
                    .create();

        } else {//已经登录状态
            // Stores the user's nickname in the liveName field, which is then passed as the
            // nickname extra.
            liveName = User.getInstance(this).user_nickname;
            if (TextUtils.isEmpty(liveName)) {
                //昵称为空时需要先编辑昵称
                MobclickAgent.onEvent(this,"BTSJ_OPECLASS_C_08");
                String[] keys = new String[]{"livename", "password", "roomid", "beanid", "which_enter","whereOpenMeTag"};
                Serializable[] values = new Serializable[]{
                        BJY_LiveContentActivity.livename,
                        data.getLive_info().getStudentClientToken(),
                        data.getLive_info().getNumber(),
                        data.getLive_id(),//beanid
                        "0",
                        1
                };
                skip(keys, values, EditLiveNiceNameActivity.class, false);
            } else {
                // Adds a nickname key in second place, so every later value shifts one position
                // compared with the other two paths.
                String[] keys = new String[]{"livename", "nickname", "password", "roomid", "beanid", "which_enter","whereOpenMeTag"};
                Serializable[] values = new Serializable[]{
                        BJY_LiveContentActivity.livename,
                        liveName,
                        data.getLive_info().getStudentClientToken(),
                        data.getLive_info().getNumber(),
                        data.getLive_id(),
                        "0",
                        1

                };
                skipGeeseeLiveActivity(keys, values);
            }
        }
    }

    /**
     * Offers sharing after a booking. Pressing share fetches live-course share info, and in either
     * branch ShareHelper.showShare is called with channel tag "4". Outcomes are reported to
     * oneKeyShareCallBack.
     */
    private void showRemindTipDialog() {
        new DialogFactory.TipDialogBuilder(this)
                .message("恭喜你预约成功！精彩好课分享给更多好友!")
                .negativeButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MobclickAgent.onEvent(PublicClassListActivity.this,"BTSJ_OPECLASS_C_06");

                        ShareHelper.getInstance().getLiveCourseOrderSuccessShareInfo(PublicClassListActivity.this, new ParseListener<ShareInfo>() {
                            @Override
                            public void onError() {
                                ShareInfo shareInfo = new ShareInfo();
                                // getDefaultInstance's result replaces the freshly built instance.
                                shareInfo = shareInfo.getDefaultInstance();
                                ShareHelper.showShare(
                                        PublicClassListActivity.this,
                                        shareInfo,
                                        oneKeyShareCallBack, "4");
                            }

                            @Override
                            public void onSuccess(ShareInfo shareInfo) {
                                ShareHelper.showShare(
                                        PublicClassListActivity.this,
                                        shareInfo.getDefaultInstance(),
                                        oneKeyShareCallBack,
                                        "4");
                            }
                        });
                    }
                })
                .showCloseIcon(true)
                .build()
                .create();
    }

    /**
     * Returns true after starting the login screen. Callers must stop on true, as the booking
     * branch does with break.
     */
    private boolean mIsMustLogin() {
        if (!User.hasLogin(this)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    /**
     * Checks the network once more before entering the live room, since the nickname path reaches
     * here without an earlier check.
     */
    private void skipGeeseeLiveActivity(String[] keys, Serializable[] values) {
        if (!NetWorkStatusUtil.isNetworkAvailable(PublicClassListActivity.this)) {
            ToastUtil.showShort(PublicClassListActivity.this, R.string.no_net_tip);
        } else {
            skip(keys, values, GeeseeLiveActivity.class, false);
        }
    }

    /**
     * Drops messages already queued on mHandler, so pending list or share results are not handled
     * after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onEvent(this,"BTSJ_OPECLASS_C_05");

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress dialog shown by getData signals
        // loading instead.
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
        // Resetting to 0 makes the handler replace the adapter's data instead of appending.
        mCurrentPage = 0;
        getData();
    }

    @Override
    public void onLoadMore() {
        mSwipeRefresh.setLoadMore(false);
        getData();
    }

    /**
     * Receives share outcomes from the share SDK and turns each into a mHandler message, so the
     * toasts are shown by the handler.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            super.onComplete(platform, i, hashMap);
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            // Attaches getCallbackurl() as the message object, though the SHARED_SUCCESS case does
            // not use it.
            mHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            super.onError(platform, i, throwable);
            Log.e(TAG, "onError: ");
            mHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            super.onCancel(platform, i);
            Log.i(TAG, "onCancel: ");
            mHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }

        // No action is taken when a share finishes; the outcome has already been reported by
        // onComplete, onError or onCancel.
        @Override
        public void onFinal(Platform platform, int i) {
        }
    };
}
