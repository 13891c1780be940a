/*
 * Shows an exam report as three lists (score summary, per-subject results, answer card), all built
 * by ReportDataConverter from the same response and answer JSON strings. It also wires a title bar
 * that changes with scrolling and buttons that open AnswerDelegate in wrong-only, all-analysis or
 * redo mode. When a live id is present, full analysis is gated behind a share flow. Server
 * presenters report back through ResultView callbacks, and the share platform reports back through
 * a Handler; both paths update isNeedShare, the button text and the loading HUD. Back navigation
 * depends on the mFrom code.
 */
package dodo.module.report;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torbetro.hpx.R;
import com.torbetro.hpx.dataNet.model.ResultInfo;
import com.torbetro.hpx.dataNet.presenter.MarkShareStatePresenter;
import com.torbetro.hpx.dataNet.presenter.ShareInfoPresenter;
import com.torbetro.hpx.dataNet.presenter.ShareStatePresenter;
import com.torbetro.hpx.dataNet.view.ResultView;
import com.torbetro.hpx.share.ShareHelper;
import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.DialogUtils;
import com.torbetro.hpx.util.StringUtil;
import com.torbetro.hpx.util.SystemUtil;
import com.torbetro.hpx.util.ToastUtil;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.ui.recycler.MulAdapter;
import dodo.core.ui.recycler.MulEntity;
import dodo.core.util.DimenUtil;
import dodo.module.answer.AnswerDelegate;
import dodo.module.card.bean.AnswerCardBean;
import dodo.module.event.NotifyRefreshDataEvent;
import dodo.module.past.PastDelegate;
import dodo.module.record.RecordDelegate;
import dodo.module.report.adapter.ReportAdapter;
import dodo.module.report.data.ReportDataConverter;
import dodo.module.report.listener.ReportItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版试卷报告
 */

public class ReportDelegate extends DoDoDelegate implements View.OnClickListener {

    /**
     * Bundle keys written by create and read back in onBindView; callers should build instances
     * through create so every key is present.
     */
    public static final String ARGS_RESPONSE = "args_response";
    public static final String ARGS_JSON = "args_json";
    public static final String ARGS_FROM = "args_from";
    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_CHID = "args_chid";
    public static final String ARGS_LIVE_ID = "args_live_id";
    public static final String ARGS_VIDEO_ID = "args_video_id";
    public static final String ARGS_ROOM_ID = "args_room_id";

    private static final String TAG = "ReportDelegate";

    private String mResponse;
    private String mJson;
    private String mChID;
    private String mLiveId;
    private String mRoomId;
    private String mVideoId;

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RelativeLayout mTitleContainer;

    private TextView mTvWrongAnalysis;
    private TextView mTvAllAnalysis;
    private TextView mTvDoAgain;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    private LinearLayout mRv2Container;
    private NestedScrollView mNestedScrollView;
    private MulAdapter mAdapter1;
    private MulAdapter mAdapter2;
    private MulAdapter mAdapter3;
    private SVProgressHUD loading;
    /**
     * Origin code from ARGS_FROM; it decides which buttons are hidden and where skip navigates.
     */
    private int mFrom;
    /**
     * Starts as ARGS_TYPE but is overwritten with each converter's getPagerType, so onDoAgain
     * forwards the last converter's value.
     */
    private int mPagerType;
    private DialogUtils dialogUtils;
    private ShareStatePresenter shareStatePresenter;
    private ShareInfoPresenter shareInfoPresenter;
    private MarkShareStatePresenter markShareStatePresenter;
    /**
     * Starts true. It is cleared when the share-state check returns code "200" or when a share
     * completes. The full-analysis button only opens the share dialog while it is true and a live
     * id exists.
     */
    private boolean isNeedShare = true;

    // 是否需要分享获取解析
    private ResultView resultViewGetState = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Started by initViews together with loading.show(), so the HUD is dismissed here
            // whatever the outcome.
            if (loading.isShowing()) {
                loading.dismiss();
            }
            // Only code "200" counts as already shared; any other code keeps isNeedShare true and
            // relabels the button as a share prompt.
            if ("200".equals(resultInfo.getCode())) {
                isNeedShare = false;
                mTvAllAnalysis.setText("查看解析");
            } else {
                mTvAllAnalysis.setText("分享查看试题解析");

            }
        }

        @Override
        public void onError(String message) {
            ToastUtil.showShort(getContext(), message);
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    };

    // 获取要分享的内容
    private ResultView resultViewShareInfo = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // Runs after the user confirms the share dialog in onClick.
            String code = resultInfo.getCode();
            if ("200".equals(code)) {
                // 显示可以分享的界面
                markShareStatePresenter = new MarkShareStatePresenter(getContext());
                markShareStatePresenter.onCreate();
                markShareStatePresenter.attachView(resultViewMark);
                ShareInfo shareInfo = (ShareInfo) resultInfo.getData();
                ShareHelper.showShare(getContext(), shareInfo, oneKeyShareCallBack, "3");
            } else {
                ToastUtil.showShort(getContext(), resultInfo.getMessage());
            }
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            ToastUtil.showShort(getContext(), message);
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    };

    // 标记已分享
    private ResultView resultViewMark = new ResultView() {
        @Override
        public void onSuccess(ResultInfo resultInfo) {
            // A "200" result needs no feedback since the success toast already ran; only other
            // codes surface the server message.
            if (!"200".equals(resultInfo.getCode())) {
                ToastUtil.showShort(getContext(), resultInfo.getMessage());
            }
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }

        @Override
        public void onError(String message) {
            ToastUtil.showShort(getContext(), message);
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    };

    /**
     * Message codes passed from oneKeyShareCallBack to sharedResultHandler.
     */
    private final int SHARED_SUCCESS = 0;
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this delegate, so
     * platform callbacks are handled there before they touch views.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Reports the share to the server with the same type 4, device id and live id used
                // by the state check, then shows the HUD that resultViewMark dismisses.
                case SHARED_SUCCESS:
                    mTvAllAnalysis.setText("查看解析");
                    ToastUtil.showToast(getContext(), "分享成功！", R.mipmap.dui, 1000L);
                    Map<String, Object> markShareParams = new HashMap<>();
                    markShareParams.put("type", 4);
                    markShareParams.put("device_id", SystemUtil.getDeviceInfo(getContext()).getMobileId());
                    markShareParams.put("pid", mLiveId);
                    markShareStatePresenter.setShare(markShareParams);
                    loading.show();
                    break;
                case SHARED_CANCEL:
                    ToastUtil.showToast(getContext(), "您已经取消了分享，请重新分享！", R.mipmap.cuo, 1000L);
                    break;
                case SHARED_ERROR:
                    ToastUtil.showToast(getContext(), "分享异常，请重新分享！", R.mipmap.cuo, 1000L);
                    break;
            }
        }
    };

    /**
     * Share platform callback: each outcome is forwarded as a Message instead of touching views
     * directly.
     */
    private PlatformActionListener oneKeyShareCallBack = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            isNeedShare = false;
            // isNeedShare is updated right here in the callback. The button text, the toast and
            // the mark request go through the handler.
            sharedResultHandler.obtainMessage(SHARED_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };

    /**
     * Packs all arguments into a Bundle. Ids may be null here; onBindView then reads missing ids
     * as "" and a missing type as 0.
     */
    public static ReportDelegate create(String response,
                                        String json,
                                        int from,
                                        int type,
                                        String chid,
                                        String liveId,
                                        String roomId,
                                        String videoId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_RESPONSE, response);
        bundle.putString(ARGS_JSON, json);
        bundle.putInt(ARGS_FROM, from);
        bundle.putInt(ARGS_TYPE, type);
        bundle.putString(ARGS_LIVE_ID, liveId);
        bundle.putString(ARGS_ROOM_ID, roomId);
        bundle.putString(ARGS_VIDEO_ID, videoId);
        bundle.putString(ARGS_CHID, chid);
        ReportDelegate delegate = new ReportDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_report_new;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Arguments are read before initViews because initViews tests mLiveId to decide on the
        // share-state request.
        mResponse = getArguments().getString(ARGS_RESPONSE);
        mJson = getArguments().getString(ARGS_JSON);
        mFrom = getArguments().getInt(ARGS_FROM);
        mPagerType = getArguments().getInt(ARGS_TYPE, 0);
        mChID = getArguments().getString(ARGS_CHID, "");
        mLiveId = getArguments().getString(ARGS_LIVE_ID, "");
        mRoomId = getArguments().getString(ARGS_ROOM_ID, "");
        mVideoId = getArguments().getString(ARGS_VIDEO_ID, "");
        // The HUD must exist before initViews, which may call loading.show().
        loading = new SVProgressHUD(getContext());
        dialogUtils = new DialogUtils(getContext());
        // The order matters: views are looked up first, then listeners are attached, then layout
        // managers are set before adapters are bound.
        initViews();
        initEvents();
        initRecyclerView();
        // 初始化Adapters
        initAdapter(mResponse, mJson);
        initScrollView();
    }

    private void initScrollView() {
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The title bar is transparent with white text and back icon until the scroll
                // passes 256dp. For example, scrollY 0 gives the transparent style, and scrolling
                // past dp2px(256) switches it to a white bar with dark text.
                if (scrollY < DimenUtil.dp2px(256.0F)) {
                    mTitleContainer.setBackgroundColor(Color.TRANSPARENT);
                    mTvTitle.setTextColor(Color.WHITE);
                    mIvBack.setImageResource(R.drawable.icon_back_white);
                } else {
                    mTitleContainer.setBackgroundColor(Color.WHITE);
                    mTvTitle.setTextColor(Color.parseColor("#333333"));
                    mIvBack.setImageResource(R.mipmap.navbar_icon_indication);
                }
            }
        });
    }

    private void initRecyclerView() {
        // The first two lists use a single column, and the answer card below uses five columns per
        // row.
        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 1);
        mRecyclerView1.setLayoutManager(layoutManager1);
        // The cast below assumes the RecyclerView still has its default item animator; turning off
        // change animations stops items flashing when they are updated.
        mRecyclerView1.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerView2.setFocusable(false);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 1);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);

        // Nested scrolling is turned off so the answer card scrolls with the outer
        // NestedScrollView rather than on its own.
        mRecyclerView3.setNestedScrollingEnabled(false);
        mRecyclerView3.setFocusable(false);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 5);
        mRecyclerView3.setLayoutManager(layoutManager3);
        mRecyclerView3.setHasFixedSize(true);
        ((DefaultItemAnimator) mRecyclerView3.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initAdapter(String response, String json) {
        // 试卷得分信息
        ReportDataConverter converter1 = new ReportDataConverter();
        // Each converter gets identical inputs and differs only in setRvType (1, 2 or 3), which
        // selects which section's entities it produces.
        converter1.setJsonData(response);
        converter1.setAnswerJson(json);
        converter1.setFrom(mFrom);
        converter1.setPagerType(mPagerType);
        converter1.setRvType(1);
        // The three adapters share one click-listener factory, built from the same answer JSON and
        // origin code.
        mAdapter1 = ReportAdapter.create(converter1, this);
        mAdapter1.bindToRecyclerView(mRecyclerView1);
        mAdapter1.setOnItemClickListener(ReportItemClickListener.create(this, json, mFrom));
        // The pager type is read back after each converter runs and fed into the next one, so a
        // value a converter settles on carries forward.
        mPagerType = converter1.getPagerType();

        // 各科目信息
        ReportDataConverter converter2 = new ReportDataConverter();
        converter2.setJsonData(response);
        converter2.setAnswerJson(json);
        converter2.setFrom(mFrom);
        converter2.setPagerType(mPagerType);
        converter2.setRvType(2);
        mAdapter2 = ReportAdapter.create(converter2, this);
        mAdapter2.bindToRecyclerView(mRecyclerView2);
        mAdapter2.setOnItemClickListener(ReportItemClickListener.create(this, json, mFrom));

        // The subject section is hidden when it has no rows or when a live id is present; for
        // example, any non-empty liveId hides it even when there is subject data.
        if (mAdapter2.getData().size() == 0 || !StringUtil.isNull(mLiveId)) {
            mRv2Container.setVisibility(View.GONE);
        }
        mPagerType = converter2.getPagerType();

        // 答题卡信息
        ReportDataConverter converter3 = new ReportDataConverter();
        converter3.setJsonData(response);
        converter3.setAnswerJson(json);
        converter3.setFrom(mFrom);
        converter3.setPagerType(mPagerType);
        converter3.setRvType(3);
        mAdapter3 = ReportAdapter.create(converter3, this);
        mAdapter3.bindToRecyclerView(mRecyclerView3);
        mAdapter3.setOnItemClickListener(ReportItemClickListener.create(this, json, mFrom));
        mPagerType = converter3.getPagerType();
    }

    private void initViews() {
        mIvBack = $(R.id.iv_back);

        mTvTitle = $(R.id.tv_title);
        mTitleContainer = $(R.id.rl_container);

        mTvWrongAnalysis = $(R.id.tv_wrong_analysis);
        mTvAllAnalysis = $(R.id.tv_all_analysis);
        mTvDoAgain = $(R.id.tv_do_again);

        mRecyclerView1 = $(R.id.rv_1);
        mRecyclerView2 = $(R.id.rv_2);
        mRecyclerView3 = $(R.id.rv_3);
        mNestedScrollView = $(R.id.nestedScrollView);

        mRv2Container = $(R.id.rv2_container);


        // 有直播id时判断是否需要分享
        if (!StringUtil.isNull(mLiveId)) {
            // Live reports drop the wrong-answer and redo buttons and ask the server whether this
            // device has already shared; the answer arrives in resultViewGetState.
            mTvWrongAnalysis.setVisibility(View.GONE);
            mTvDoAgain.setVisibility(View.GONE);
            shareStatePresenter = new ShareStatePresenter(getContext());
            shareStatePresenter.onCreate();
            shareStatePresenter.attachView(resultViewGetState);
            Map<String, Object> map = new HashMap<>();
            map.put("pid", mLiveId);
            // Uses the application context to read the device id, whereas the share-mark request
            // in the handler uses the fragment context.
            map.put("device_id", SystemUtil.getDeviceInfo(getContext().getApplicationContext()).getMobileId());
            map.put("type", 4);
            shareStatePresenter.getShare(map);
            loading.show();
        }

        // Origin code 12 also hides redo; in skip, this value closes the host activity.
        if (mFrom == 12) {
            mTvDoAgain.setVisibility(View.GONE);
        }
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mTvWrongAnalysis.setOnClickListener(this);
        mTvAllAnalysis.setOnClickListener(this);
        mTvDoAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                skip();
                break;
            case R.id.tv_wrong_analysis:
                onWrongAnalysis();
                break;
            case R.id.tv_all_analysis:
                // When sharing is still required, a new ShareInfoPresenter is created and attached
                // on each click before the dialog opens. Otherwise, including every report without
                // a live id, the click goes straight to the full analysis.
                if (isNeedShare && !StringUtil.isNull(mLiveId)) {
                    shareInfoPresenter = new ShareInfoPresenter(getContext());
                    shareInfoPresenter.onCreate();
                    shareInfoPresenter.attachView(resultViewShareInfo);
                    dialogUtils.showShareTestDialog("查看试题解析", 0);
                    dialogUtils.setDialogOptionListener(new DialogUtils.DialogOptionListener() {
                        @Override
                        public void confirm(int type) {
                            // The same live id is sent as both pid and live_id, together with the
                            // video and room ids taken from the arguments; the reply goes to
                            // resultViewShareInfo.
                            Map<String, Object> map = new HashMap<>();
                            map.put("type", 4);
                            map.put("pid", mLiveId);
                            map.put("live_id", mLiveId);
                            map.put("cc_videoid", mVideoId);
                            map.put("roomid", mRoomId);
                            shareInfoPresenter.getShareData(map);
                            loading.show();
                        }

                        @Override
                        public void cancel(int type) {

                        }
                    });
                } else {
                    onAllAnalysis();
                }
                break;
            case R.id.tv_do_again:
                onDoAgain();
                break;
            default:
                break;
        }
    }

    /**
     * 错题解析
     */
    private void onWrongAnalysis() {
        // Scans the answer-card entities and stops at the first answered card whose status is 2.
        // For example, statuses [1, 2, 1] stop at index 1. If none matches, a snackbar is shown
        // and no screen opens.
        List<MulEntity> data = mAdapter3.getData();
        int dataSize = data.size();
        boolean hasWrongAnswer = false;
        for (int i = 0; i < dataSize; i++) {
            MulEntity mulEntity = data.get(i);
            int itemType = mulEntity.getItemType();
            switch (itemType) {
                // 已作答的答题卡条目
                case 501:
                    AnswerCardBean answerCardBean = mulEntity.getBean();
                    int status = answerCardBean.getStatus();
                    // 答错
                    if (status == 2) {
                        // Setting the flag makes the loop's trailing check break out, so the
                        // remaining cards are not examined.
                        hasWrongAnswer = true;
                    }
                    break;
                default:
                    break;
            }
            if (hasWrongAnswer) {
                break;
            }
        }
        if (!hasWrongAnswer) {
            ToastUtil.snakeBarToast(getContext(), "暂无错题");
            return;
        }
        // Mode 6301 is used here, 6302 for the full analysis and 6303 for redo; each mode gets the
        // same answer JSON and origin code.
        Bundle bundle = new Bundle();
        bundle.putString("args_json", mJson);
        bundle.putInt("args_mode", 6301);
        bundle.putInt("args_referer", mFrom);
        start(AnswerDelegate.create(bundle));
    }

    /**
     * 全部解析
     */
    private void onAllAnalysis() {
        // Opens AnswerDelegate directly; the share gate is checked only in onClick.
        Bundle bundle = new Bundle();
        bundle.putString("args_json", mJson);
        bundle.putInt("args_mode", 6302);
        bundle.putInt("args_referer", mFrom);
        start(AnswerDelegate.create(bundle));
    }

    /**
     * 再做一次
     */
    private void onDoAgain() {
        // Unlike the two analysis modes, redo also passes the current pager type and the chapter
        // id.
        Bundle bundle = new Bundle();
        bundle.putString("args_json", mJson);
        bundle.putInt("args_mode", 6303);
        bundle.putInt("args_referer", mFrom);
        bundle.putInt("args_pager_type", mPagerType);
        bundle.putString("args_chid", mChID);
        start(AnswerDelegate.create(bundle));
    }

    @Override
    public boolean onBackPressedSupport() {
        skip();
        return true;
    }

    private void skip() {
        // Codes 2 and 4 pop back to PastDelegate, and 5 to 7 pop back to RecordDelegate. Both
        // groups first post NotifyRefreshDataEvent so subscribers can reload. Codes 9 to 12 finish
        // the host activity without posting. Any other code, such as 0 or 3, leaves the screen as
        // it is.
        switch (mFrom) {
            case 2:
            case 4:
                EventBus.getDefault().post(new NotifyRefreshDataEvent());
                getSupportDelegate().popTo(PastDelegate.class, false);
                break;
            case 5:
            case 6:
            case 7:
                EventBus.getDefault().post(new NotifyRefreshDataEvent());
                getSupportDelegate().popTo(RecordDelegate.class, false);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                getProxyActivity().finish();
                break;
            default:
                break;
        }
    }
}
