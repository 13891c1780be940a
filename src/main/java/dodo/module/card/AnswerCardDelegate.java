/*
 * Shows an answer card: a five-column grid of questions built from the JSON list passed in the
 * arguments, with back and submit buttons. Submitting parses the JSON again and asks for
 * confirmation if any question is unfinished. It then derives per-question answers, the favourite
 * count, the first unfinished position and the card type before posting everything to the save
 * endpoint. On success it opens either a simple report that replaces this screen or a full report
 * built from the server response. The arguments must come from create, because onBindView reads
 * the bundle without a null check.
 */
package dodo.module.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;

import dodo.core.delegate.DoDoDelegate;
import dodo.core.net.RestClient;
import dodo.core.net.callback.ISuccess;
import dodo.core.ui.recycler.DataConverter;
import dodo.module.answer.bean.AnswerBean;
import dodo.module.card.adapter.AnswerCardAdapter;
import dodo.module.card.data.AnswerCardDataConverter;
import dodo.module.card.listener.AnswerCardItemClickListener;
import dodo.module.report.ReportDelegate;
import dodo.module.report.SimpleReportDelegate;
import dodo.view.dialog.callback.IConfirm;
import dodo.view.dialog.submit.DoDoSubmitDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerCardDelegate extends DoDoDelegate implements View.OnClickListener {

    /**
     * Argument keys shared by create and onBindView; the mode key is written as the literal
     * "args_mode" in both places, so the two must change together.
     */
    public static final String ARGS_JSON = "args_json";
    public static final String ARGS_TIME = "args_time";
    public static final String ARGS_FROM = "args_from";
    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_CHID = "args_chid";
    public static final String ARGS_LIVE_ID = "args_live_id";
    public static final String ARGS_ROOM_ID = "args_room_id";
    public static final String ARGS_VIDEO_ID = "args_video_id";

    private ImageView mIvBack;
    private RecyclerView mRecyclerView;

    private String mJson;
    private int mTime;
    private int mFrom;
    private int mPagerType;

    private AnswerCardAdapter mAdapter;
    private DataConverter mDataConverter;
    private GridLayoutManager mLayoutManager;
    private TextView mTvSubmit;

    /**
     * Maps each question id to its chosen indexes; handleData overwrites entries with the same id
     * and never removes any, so ids from an earlier submit stay in the map.
     */
    private Map<String, List<Integer>> mResults = new HashMap<>();

    private String mPID = "";
    private String mChID = "";

    //做题模式
    private int mMode;

    //是不是智能背题和顺序背题
    private boolean mSimpleCard;

    //收藏的数量
    private int mCollectionNum;

    private LinearLayout mTip1;
    private LinearLayout mTip2;

    /**
     * Stays -1 until handleData runs, and is also -1 when every question is finished.
     */
    private int mAnswerPotision = -1;
    private String mLiveId;
    private String mRoomId;
    private String mVideoId;

    public static AnswerCardDelegate create(String json, int time, int from, int mode, int pagerType,
                                            String chid, String liveId, String roomId, String videoId) {
        final Bundle bundle = new Bundle();
        bundle.putString(ARGS_JSON, json);
        bundle.putInt(ARGS_TIME, time);
        bundle.putInt(ARGS_FROM, from);
        bundle.putInt("args_mode", mode);
        bundle.putInt(ARGS_TYPE, pagerType);
        bundle.putString(ARGS_CHID, chid);
        bundle.putString(ARGS_LIVE_ID, liveId);
        bundle.putString(ARGS_ROOM_ID, roomId);
        bundle.putString(ARGS_VIDEO_ID, videoId);
        AnswerCardDelegate delegate = new AnswerCardDelegate();
        delegate.setArguments(bundle);
        return delegate;
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_answer_card;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        Bundle args = getArguments();
        mJson = args.getString(ARGS_JSON);
        mTime = args.getInt(ARGS_TIME);
        mFrom = args.getInt(ARGS_FROM);
        // Mode defaults to -1 when absent, so neither the 6301 nor the 6302 branch applies and the
        // adapter keeps its default mode.
        mMode = args.getInt("args_mode", -1);
        mPagerType = args.getInt(ARGS_TYPE);
        mChID = args.getString(ARGS_CHID, "");
        mLiveId = args.getString(ARGS_LIVE_ID, "");
        mRoomId = args.getString(ARGS_ROOM_ID, "");
        mVideoId = args.getString(ARGS_VIDEO_ID, "");

        initViews();

        initEvents();

        initRecyclerView();

        initAdapter(mJson);
    }

    private void initViews() {
        mIvBack = $(R.id.iv_back);
        mRecyclerView = $(R.id.recyclerview);
        mTvSubmit = $(R.id.tv_submit);
        mTip1 = $(R.id.ll_tip_1);
        mTip2 = $(R.id.ll_tip_2);
    }

    private void initEvents() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        // The two hide checks are independent: a time of 0 or a from value of 12 each hide the
        // submit button on their own.
        if (mTime == 0) mTvSubmit.setVisibility(View.GONE);
        // Mode 6301 hides both tips and 6302 shows only the second; any other mode keeps the
        // visibility set in the layout.
        if (mMode == 6301) {
            //隐藏所有tip
            mTip1.setVisibility(View.GONE);
            mTip2.setVisibility(View.GONE);
        } else if (mMode == 6302) {
            mTip1.setVisibility(View.GONE);
            mTip2.setVisibility(View.VISIBLE);
        }
        if (mFrom == 12) mTvSubmit.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // Five cells per row, so 12 questions take three rows of 5, 5 and 2.
        mLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The cast requires the RecyclerView's default animator; turning off change animations
        // stops a cell from cross-fading when it is refreshed.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
    }

    private void initAdapter(String json) {
        mDataConverter = new AnswerCardDataConverter();
        mAdapter = AnswerCardAdapter.create(mDataConverter.setJsonData(json), this);
        // Modes 6301 and 6302 both switch the adapter to mode 1.
        if (mMode == 6302 || mMode == 6301) {
            mAdapter.setMode(1);
        }
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(AnswerCardItemClickListener.create(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;

        }
    }

    /**
     * 交卷
     */
    private void submit() {
        // Completion is read from the mJson string received in the arguments, not from the
        // adapter's entities.
        List<AnswerBean> objectList = JSON.parseArray(mJson, AnswerBean.class);
        // 全部完成则直接提交
        boolean all = true;
        int size = objectList.size();
        // The loop does not stop early. all stays true only if every bean is finished, so an empty
        // list also counts as complete and skips the dialog.
        for (int i = 0; i < size; i++) {
            AnswerBean bean = objectList.get(i);
            if (!bean.isOver()) {
                all = false;
            }
        }
        if (all) {
            submitAnswer();
        } else {
            //弹框确认提交
            DoDoSubmitDialog.builder()
                    .confirm(new IConfirm() {
                        @Override
                        public void onConfirm() {
                            submitAnswer();
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // handleData must run first, because the request parameters read mResults, mCollectionNum,
        // mSimpleCard, mPID, mChID and mAnswerPotision, which it sets.
        handleData();
        RestClient.builder()
                .url("https://v52.example/yixue/paper/saveResult")
                .addCid()
                .addSid(getActivity())
                .param("use_time", mTime)
                .param("qids", mResults)
                .param("collectionNum", mCollectionNum)
                .param("type", mSimpleCard ? 1 : 2)
                .param("pid", mPID)
                .param("chid", mChID)
                .param("paper_type", mPagerType)
                .param("pos", mAnswerPotision)
                .param("live_id", mLiveId)
                .param("is_set", 1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // A simple card replaces this screen through startWithPop; otherwise the
                        // full report is pushed with the response, and the card stays on the back
                        // stack.
                        if (mSimpleCard) {
                            getSupportDelegate().startWithPop(SimpleReportDelegate.create(mJson, mFrom, mLiveId));
                        } else {
                            getSupportDelegate().start(ReportDelegate.create(response, mJson, mFrom, mPagerType, mChID, mLiveId, mRoomId, mVideoId));
                        }

                    }
                })
                .failure()
                .request()
                .build()
                .post();
    }

    /**
     * Fills the request fields from mJson. mCollectionNum is reset on each call, so it counts only
     * the favorites in the current data.
     */
    private void handleData() {
        List<AnswerBean> beans = JSON.parseArray(mJson, AnswerBean.class);
        mCollectionNum = 0;
        int size = beans.size();
        //答题位置
        int nowPostion = -1;
        for (int i = 0; i < size; i++) {
            AnswerBean bean = beans.get(i);
            String id = bean.getId();
            List<Integer> indexes = bean.getMyAnswerIndexs();
            // put overwrites an earlier entry for the same id, so each id keeps only its latest
            // indexes.
            mResults.put(id, indexes);
            if (bean.isFavorite()) mCollectionNum++;
            //获取答题位置
            if (!bean.isOver() && nowPostion == -1) {
                nowPostion = i;
            }
        }
        //设置答题位置
        mAnswerPotision = nowPostion;

        // This needs at least one question; an empty list throws IndexOutOfBoundsException here.
        mPID = beans.get(0).getPid();
        // Any pid other than "0", including null, forces the chapter id to "0", so the chid from
        // the arguments is sent only when pid is "0".
        if (!TextUtils.equals("0", mPID)) mChID = "0";
        // From values 1 and 3 select the simple card. 2, 4 and 9 keep the current value, which is
        // false unless an earlier call set it. Every other value resets it to false.
        switch (mFrom) {
            case 1:
            case 3:
                mSimpleCard = true;
                break;
            case 2:
            case 4:
            case 9:
                break;
            default:
                mSimpleCard = false;
                break;
        }
    }
}
