/*
 * Runs a timed mock exam: it loads a saved paper, restores any earlier selections passed in the
 * intent, and shows one question per page in a horizontal pager while recording whether each
 * answer is correct. A Timer ticks once a second on a background thread and posts the remaining
 * time to the main thread. When the time runs out, the user can leave or open the report. Bookmark
 * add and cancel requests go through AnswerQuestionMaster, and their results come back to the UI
 * through a Handler keyed by ADDBOOK and CANCEL_BOOK. onReport uploads right and wrong question
 * ids and a paper result, then opens TestResultActivity. onDestroy folds this session's answers
 * into locally saved statistics and the stored wrong-question list.
 */
package com.torbetro.hpx.tab1_home;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.adapter.PaperResultAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.AnswerBean;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.PaperTypeBean;
import com.torbetro.hpx.bean.TestResultBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.common.request.QuestionNetMaster;
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.MD5Encoder;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.util.Utils;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.torbetro.hpx.view.recyclerviewpager.RecyclerViewPager;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Serves as the callback target for both adapters; onClickIndex has an empty body, so the result
 * adapter's index callback has no effect here.
 */
public class SimulationTestActivity extends BaseActivity implements SimulationTestAdapter.Callback, TestResultAdapter.Callback {

    @ViewInject(R.id.recyclerview)
    private RecyclerViewPager mRecyclerView;

    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;

    @ViewInject(R.id.tv_bookmark_count)
    private TextView mBookmarkCountTv;
    @ViewInject(R.id.tv_right_count)
    private TextView mRightCountTv;
    @ViewInject(R.id.tv_wrong_count)
    private TextView mWrongCountTv;
    @ViewInject(R.id.tv_index)
    private TextView mIndexTv;

    @ViewInject(R.id.ll_bottom)
    private LinearLayout mBottomll;

    @ViewInject(R.id.ll_count)
    private LinearLayout mCountll;

    @ViewInject(R.id.count_bottom_line)
    private View mCountBottomLine;

    @ViewInject(R.id.ll_result)
    private LinearLayout mResultll;

    @ViewInject(R.id.tv_add_bookmark)
    private TextView mBookmarkTv;

    @ViewInject(R.id.result_recycler_view)
    private RecyclerView mResultRecyclerView;

    @ViewInject(R.id.tv_paper_title)
    private TextView mPaperTitleTv;

    @ViewInject(R.id.tv_bookmark_count2)
    private TextView mBookmarkCountTv2;

    @ViewInject(R.id.tv_error_correction)
    private TextView tv_error_correction;

    @ViewInject(R.id.tv_top_save_img)
    private ImageView tv_top_save_img;

    /**
     * What codes for handler: ADDBOOK carries the result of an add-bookmark request and
     * CANCEL_BOOK the result of a cancel request, with the adapter's Integer result in msg.obj.
     */
    private static final int ADDBOOK = 0;
    private static final int CANCEL_BOOK = 1;

    /**
     * Set by timeFinished and setFinished. While true, onStart does not schedule a new countdown
     * and onStop leaves the timer alone.
     */
    private boolean mFinished = false;

    private PaperBean mPaperBean;
    /**
     * Keys are question positions written as decimal strings ("0", "1", ...) and values are the
     * selected option indexes. It is seeded from the "condition" extra, updated in
     * onQuestionAnswered, and sent whole with the paper result.
     */
    private Map<String, List<Integer>> mSelectMap;
    private String mCondition;
    /**
     * Seconds already spent on this paper in an earlier sitting, read as a string extra. It is
     * subtracted from the exam length and added to the reported used time.
     */
    private String mUserTime;

    /**
     * The question of the bookmark request in flight; the handler clears it once the result
     * arrives.
     */
    private PaperBean.Question mQuestion;

    private LinearLayoutManager mLinearLayoutManager;

    private SimulationTestAdapter mAdapter;
    private TestResultAdapter mResultAdapter;

    private AnswerQuestionMaster answerQuestionMaster;

    private GoogleApiClient client;
    private CustomDialogUtil customDialogUtil;

    /**
     * Page to open on: one past the highest restored answer position, worked out in initView.
     */
    private int mPosition;
    /**
     * Holds only the answers given in this session, whereas answerMap also includes answers the
     * adapter reports as already finished. The report's "all" count and the statistics saved in
     * onDestroy use this smaller map.
     */
    private Map<Integer, Boolean> mAnswerCurrentMap;
    private Map<Integer, Boolean> answerMap;

    /**
     * Both are epoch seconds. mEndTime stays 0 until setFinished or the first onReport fixes it.
     */
    private long mStartTime;
    private long mEndTime;
    // 剩余时间（秒）
    private int mTestTime = -3;

    // 计时器
    private Timer mCountdownTimer;
    /**
     * TimerTask.run executes on the Timer's own thread, so each tick posts its view update through
     * this Handler.
     */
    private Handler mHandler = new Handler();


    /**
     * Position of the first visible page, refreshed on every scroll; it starts at 0. Bookmarking,
     * error correction and the answer sheet's "n/total" label all act on this position.
     */
    private int index;

    /**
     * Positions of bookmarked questions, stored as Integer objects.
     */
    private List<Integer> bookMarkList;

    private int type = -1;

    /**
     * Handles bookmark results on the main thread. In msg.obj, 0 means success, -1 means the
     * request failed, and any other value means a service error; the observers' error() callbacks
     * send -2.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADDBOOK:
                    customDialogUtil.dismissDialog();
                    Integer type = (Integer) msg.obj;
                    if (type == 0) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.check_favor);
                        mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBookmarkTv.setCompoundDrawablePadding(3);
                        mBookmarkTv.setText("已收藏");
                        // Marks the position that is visible when the result arrives as
                        // bookmarked, so the scroll listener shows the filled icon on later
                        // visits.
                        bookMarkList.add(index);
                        ToastUtil.showToast(SimulationTestActivity.this, "收藏成功", R.mipmap.dui, 1000);
                    } else if (type == -1) {
                        ToastUtil.showToast(SimulationTestActivity.this, "收藏失败", R.mipmap.cuo, 1000);
                    } else {
                        ToastUtil.showToast(SimulationTestActivity.this, getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    }
                    // Clears the question of the request that has just finished.
                    mQuestion = null;
                    break;
                case CANCEL_BOOK:
                    customDialogUtil.dismissDialog();
                    Integer cancleType = (Integer) msg.obj;
                    if (cancleType == 0) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.favor);
                        mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        mBookmarkTv.setCompoundDrawablePadding(3);
                        mBookmarkTv.setText("收藏");
                        ToastUtil.showToast(SimulationTestActivity.this, "取消收藏成功", R.mipmap.dui, 1000);
                        if (bookMarkList != null) {
                            // The cast makes List.remove(Object) delete the matching value;
                            // remove(int) would instead delete by list position.
                            bookMarkList.remove((Integer) index);
                        }
                    } else if (cancleType == -1) {
                        ToastUtil.showToast(SimulationTestActivity.this, "取消收藏失败", R.mipmap.cuo, 1000);
                    } else {
                        ToastUtil.showToast(SimulationTestActivity.this, getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    }
                    mQuestion = null;
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_answer_questions);
        ViewUtils.inject(this);
        // Defaults to -1 when the caller passes no "type"; the value is forwarded to the result
        // screen in onReport.
        type = getIntent().getIntExtra("type", -1);

        mCondition = getIntent().getStringExtra("condition");
        mUserTime = getIntent().getStringExtra("user_time");
        // Skips parsing when the condition extra is empty or is the literal text "null". A parse
        // failure leaves mSelectMap null, and it is then replaced with an empty map below.
        if (!TextUtils.isEmpty(mCondition) && !mCondition.equals("null")) {
            KLog.i("----", "--mCondition---" + mCondition);

            try {
                mSelectMap = JsonUtil.getJsonToMap(mCondition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String PaperName = (String) getIntent().getSerializableExtra("paper_name");

        // Loads the paper JSON saved under the given name. If the text is empty or fastjson
        // rejects it, mPaperBean stays null.
        String json = JsonUtil.getHistoryJsonFromSD(PaperName, false);
        if (!TextUtils.isEmpty(json)) {
            try {
                mPaperBean = JSON.parseObject(json, PaperBean.class);
            } catch (com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
            }
        }
        tv_error_correction.setVisibility(View.VISIBLE);
        tv_error_correction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int q_id;

                // Sends feedback for whichever question is on screen, because index tracks the
                // first visible page.
                q_id = mPaperBean.questions.get(index).q_id;
                String[] keys = {"eid", "p_id"};
                Serializable[] values = {q_id, mPaperBean.p_id};
                skip(keys, values, PaperItemQuestionFeedbackActivity.class, false);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (!(mPaperBean == null)) {
            // Builds the bookmark positions from the paper's questions; without a paper, the list
            // starts empty.
            bookMarkList = JsonUtil.getBookMark(mPaperBean.questions);
        } else {
            bookMarkList = new ArrayList<>();
        }
        mAnswerCurrentMap = new HashMap<>();
        answerMap = new HashMap<>();
        // Restoring only happens when the selections and the paper's question list are both
        // present.
        if (mSelectMap == null || mPaperBean == null || mPaperBean.questions == null) {
            mSelectMap = new HashMap<>();
        } else {
            // Copies each restored selection onto its question and tracks the highest answered
            // position. For example, keys "0", "3" and "5" on a 10-question paper give mPosition
            // 5, which the step below advances to 6.
            Set<String> set = mSelectMap.keySet();
            for (String key : set) {
                int pos = Utils.parseInteger(key);
                mPaperBean.questions.get(pos).q_select = mSelectMap.get(key);
                if (pos > mPosition) {
                    mPosition = pos;
                }
            }
            // The step to the next question is skipped when the highest position is 0 or is
            // already the last question. So if only question 0 was answered, the pager reopens on
            // question 0, and a finished last question stays in view.
            if (mPosition != 0 && mPosition < mPaperBean.questions.size() - 1) {
                mPosition++;
            }
        }
        if (mSelectMap == null) {
            mSelectMap = new HashMap<>();
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // After every scroll, recomputes the current position and redraws the bookmark
                // button to match bookMarkList.
                index = mLinearLayoutManager.findFirstVisibleItemPosition();
                if (bookMarkList.contains(index)) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.check_favor);
                    mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBookmarkTv.setCompoundDrawablePadding(3);
                    mBookmarkTv.setText("已收藏");
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.favor);
                    mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    mBookmarkTv.setCompoundDrawablePadding(3);
                    mBookmarkTv.setText("  收藏  ");
                }
            }
        });
        mAdapter = new SimulationTestAdapter(this);
        mAdapter.setPaper(mPaperBean);
        mRecyclerView.setAdapter(mAdapter);
        // Seeds answerMap from the adapter's per-question answers once the paper is set. Only
        // entries with mFinished set count as answered, keyed by their array index.
        UserAnswerBean[] userAnswerBeans = mAdapter.getUserAnswers();
        int length = 0;
        if (userAnswerBeans != null) {
            length = userAnswerBeans.length;
            for (int i = 0; i < length; i++) {
                UserAnswerBean ans = userAnswerBeans[i];
                if (ans != null && ans.mFinished) {
                    answerMap.put(i, ans.isCorrect());
                }
            }
        }
        mAdapter.setCallback(this);

        answerQuestionMaster = new AnswerQuestionMaster(this);
        // Opens the pager on the resume position worked out above.
        mRecyclerView.scrollToPosition(mPosition);

        // The result grid shows five question cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mResultRecyclerView.setLayoutManager(layoutManager);
        mResultAdapter = new TestResultAdapter(this, true);
        mResultAdapter.setCallback(this);
        mResultRecyclerView.setAdapter(mResultAdapter);

        // 创建加载数据对话框
        customDialogUtil = new CustomDialogUtil();
        // The paper time is in minutes and defaults to "90" when p_time is empty or "0". For
        // example, p_time "45" with user_time "600" gives 45*60-600 = 2100 seconds remaining,
        // which displays as 00:35:00.
        String paperTime = "90";
        if (mPaperBean != null && !TextUtils.isEmpty(mPaperBean.p_time) && !mPaperBean.p_time.equals("0")) {
            paperTime = mPaperBean.p_time;
        }
        try {
            int time = Utils.parseInteger(paperTime);
            mTestTime = 60 * time;
            if (!TextUtils.isEmpty(mUserTime)) {
                int userTime = Utils.parseInteger(mUserTime);
                mTestTime = mTestTime - userTime;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mTestTime = -3;
        }
        if (mTestTime == -3) {
            mTitleTv.setText(mPaperBean.p_title);
        }
    }


    @Override
    public void initData() {
        // 考试开始或继续时的时间
        mStartTime = new Date().getTime() / 1000;
        // onStart schedules the countdown on this Timer, and it creates a new one if onStop or
        // timeFinished has cleared it.
        mCountdownTimer = new Timer();
    }

    @Override
    public void onClickIndex(int position) {
    }

    /**
     * 选完题后动作
     *
     * @param idx
     * @param correct
     */
    public void onQuestionAnswered(int idx, boolean correct, List<Integer> selectList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            int readMy = selectList.get(i);
            list.add(String.valueOf(readMy) + "");
        }
        String string = "" + idx;
        // Saves the selection under the position's string key, the same key form used when the
        // selections were restored.
        mSelectMap.put(string, selectList);
        if (mPaperBean.questions.size() > idx + 1) {
            mRecyclerView.smoothScrollToPosition(idx + 1);
        }
        answerMap.put(idx, correct);
        mAnswerCurrentMap.put(idx, correct);
        int progress = answerMap.size();
        if (progress == mPaperBean.questions.size()) {
            onShowAnswer();
        } else if (mPaperBean.questions.size() == idx + 1) {
            clickBack();
        }
    }

    @Override
    public void onFeedback(int position) {
        int q_id;

        q_id = mPaperBean.questions.get(position).q_id;
        String[] keys = {"eid", "p_id"};
        Serializable[] values = {q_id, mPaperBean.p_id};
        skip(keys, values, PaperItemQuestionFeedbackActivity.class, false);


    }

    /**
     * Dispatches clicks from the views xUtils binds to this method. The close control only hides
     * the result panel.
     */
    @OnClick({R.id.tv_index, R.id.tv_add_bookmark, R.id.tv_report, R.id.llBack, R.id.click_close, R.id.tv_index})
    public void buttonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_index:
                onShowAnswer();
                break;
            case R.id.tv_add_bookmark:
                onAddBookmark();
                break;
            case R.id.tv_report:
                onReport();
                break;
            case R.id.llBack:
                clickBack();
                break;
            case R.id.click_close:
                mResultll.setVisibility(View.GONE);
        }
    }

    /**
     * A visible result panel is closed first and the method returns. Otherwise it asks the user to
     * confirm submitting, and the message depends on whether answerMap covers every question.
     * "Continue" only dismisses the dialog, while "Submit now" calls onReport.
     */
    private void clickBack() {
        if (mResultll.getVisibility() == View.VISIBLE) {
            mResultll.setVisibility(View.GONE);
            return;
        }
        String s = null;
        if (answerMap == null || mPaperBean == null || mPaperBean.questions == null || answerMap.size() != mPaperBean.questions.size()) {
            s = "答题尚未完成\n确定现在交卷?";
        } else {
            s = "答题完成\n确定现在交卷?";
        }
        new DialogFactory.TipDialogBuilder(this).message(s)
                .showCloseIcon(true).negativeButton("继续答题",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0 || type == 1) {

                        } else {

                        }
                        dialog.dismiss();
                    }
                }).positiveButton("现在交卷",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 0 || type == 1) {

                        } else {

                        }
                        onReport();
                    }
                }).build().create();
    }

    /**
     * Opens the answer-sheet popup with the questions grouped by type name. An AnswerBean's answer
     * is set to "0" only when its position is in answerMap, and the beans keep question order
     * within each group.
     */
    private void onShowAnswer() {
        if (mPaperBean.questions == null) {
            return;
        }
        Map<String, List<AnswerBean>> mMap = new HashMap<>();
        for (int i = 0; i < mPaperBean.questions.size(); i++) {
            AnswerBean answerBean = new AnswerBean();
            answerBean.question_index = (i);
            if (answerMap.containsKey(i)) {
                answerBean.answer = ("0");
            }
            String q_codeid = mPaperBean.questions.get(i).q_codeid;
            // When a question has no q_codeid, it is grouped as "1" if q_result has more than one
            // entry and as "11" otherwise. The code is then mapped to a display name by
            // PaperTypeBean.
            if (TextUtils.isEmpty(q_codeid)) {
                if (mPaperBean.questions.get(i).q_result != null && mPaperBean.questions.get(i).q_result.size() > 1) {
                    q_codeid = "1";
                } else {
                    q_codeid = "11";
                }
            }
            String type_name = PaperTypeBean.get(User.mContext).getTypeData(q_codeid);
            if (mMap.keySet().contains(type_name)) {
                List<AnswerBean> answerBeens = mMap.get(type_name);
                answerBeens.add(answerBean);
                mMap.put(type_name, answerBeens);
            } else {
                List<AnswerBean> answerBeens = new ArrayList<>();
                answerBeens.add(answerBean);
                mMap.put(type_name, answerBeens);
            }
        }
        KLog.i("------", "--111----" + mMap);
        popWindowLoader = new PopWindowLoader(this, R.layout.layout_test_question_result_pop);
        // Popup height is the visible window height minus dp2Px(44). For example, a 1920 px
        // visible frame at density 3 gives 1920-132 = 1788 px.
        popWindowLoader.initOut(this, ViewGroup.LayoutParams.MATCH_PARENT, getAreaView() - MApplication.dp2Px(this, 44));

        TextView tv_message = (TextView) popWindowLoader.findViewById(R.id.tv_message);
        TextView tv_index = (TextView) popWindowLoader.findViewById(R.id.tv_index);
        TextView tv_title = (TextView) popWindowLoader.findViewById(R.id.tv_title);
        RelativeLayout rl_result = (RelativeLayout) popWindowLoader.findViewById(R.id.rl_result);
        tv_message.setText(mPaperBean.p_title);
        tv_title.setVisibility(View.GONE);
        rl_result.setVisibility(View.VISIBLE);
        // Shows the current page as "n/total"; index is zero-based, so page 0 of 20 reads "1/20".
        tv_index.setText((index + 1) + "/" + mPaperBean.questions.size());
        ListView listView = (ListView) popWindowLoader.findViewById(R.id.listView);
        PaperResultAdapter resultAdapter = new PaperResultAdapter(this, R.layout.layout_paper_result_item);
        resultAdapter.setDate(mMap);
        resultAdapter.setListener(new PaperResultAdapter.ClickItemListener() {
            @Override
            public void itemClick(View v, int position) {
                popWindowLoader.dismiss();
                // Closes the sheet and jumps the pager to the position PaperResultAdapter reports
                // for the tapped item.
                mRecyclerView.scrollToPosition(position);
            }
        });
        listView.setAdapter(resultAdapter);
        popWindowLoader.bindClickListenerForView(R.id.view_close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowLoader.dismiss();
            }
        });
        popWindowLoader.bindClickListenerForView(tv_index, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowLoader.dismiss();
            }
        });
        popWindowLoader.bindClickListenerForView(rl_result, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submits straight away when every question has an entry in answerMap, and asks
                // for confirmation otherwise. The confirm path also closes the popup before
                // reporting.
                if (answerMap.size() == mPaperBean.questions.size()) {
                    onReport();
                } else {
                    new DialogFactory.TipDialogBuilder(SimulationTestActivity.this).message("答题尚未完成\n确定现在交卷?")
                            .showCloseIcon(true).negativeButton("继续答题",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            if (type == 0 || type == 1) {

                                            } else {

                                            }
                                        }
                                    }).positiveButton("现在交卷",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            popWindowLoader.dismiss();
                                            if (type == 0 || type == 1) {

                                            } else {

                                            }
                                            onReport();
                                        }
                                    }).build().create();
                }

            }
        });
        popWindowLoader.showAtLocation(this, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Toggles the bookmark for the visible question. If its position is already in bookMarkList
     * the bookmark is cancelled; otherwise an add request is sent and a loading dialog shown,
     * which the handler dismisses. A successful result reports 0, and the error path reports -2.
     */
    private void onAddBookmark() {
        //这里判断是否已经收藏 如果已经收藏 点击改变成收藏 并移除bookList中的数据
        //没有的点击添加收藏 添加到bookList中
        if (bookMarkList != null && bookMarkList.contains(index)) {
            //取消收藏
            cancelBookmark();
            return;
        }
        mQuestion = mPaperBean.questions.get(index);
        customDialogUtil.showDialog(context);
        answerQuestionMaster.onAddBookmark(mQuestion, mPaperBean.p_id, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer t) {
                Message message = handler.obtainMessage(ADDBOOK);
                message.obj = t;
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message msg = handler.obtainMessage(ADDBOOK);
                msg.obj = -2;
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Cancels the bookmark for the visible question by passing a one-element list. The outcome
     * reaches the handler as CANCEL_BOOK with the same result codes as adding.
     */
    private void cancelBookmark() {
        mQuestion = mPaperBean.questions.get(index);
        List<PaperBean.Question> mlist = new ArrayList<PaperBean.Question>();
        mlist.add(mQuestion);
        answerQuestionMaster.cancelBookmark(mlist, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer t) {
                Message message = handler.obtainMessage(CANCEL_BOOK);
                message.obj = t;
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message msg = handler.obtainMessage(CANCEL_BOOK);
                msg.obj = -2;
                handler.sendMessage(msg);
            }
        });
    }


    // 上报答题情况
    private void onReport() {
        if (mEndTime == 0) {
            mEndTime = new Date().getTime() / 1000;
        }
        TestResultBean bean = new TestResultBean();
        int usedTime = (int) (mEndTime - mStartTime) + Utils.parseInteger(mUserTime);
        List<Integer> wrongList = new ArrayList<>();
        List<Integer> rightList = new ArrayList<>();
        UserAnswerBean[] userAnswerBeans = mAdapter.getUserAnswers();
        int correctCount = 0, curIndex = 0;
        // Counts correct answers and collects the right and wrong question ids, adding each wrong
        // question with the user's answer to the wrong-answer bean. curIndex ends as the highest
        // answered position.
        for (int i = 0; i < mPaperBean.questions.size(); i++) {
            Boolean correct = answerMap.get(i);
            if (correct != null) {
                curIndex = i;
                if (correct) {
                    correctCount++;
                    rightList.add(mPaperBean.questions.get(i).q_id);
                } else {
                    wrongList.add(mPaperBean.questions.get(i).q_id);
                    bean.add(mPaperBean.questions.get(i), userAnswerBeans[i], mPaperBean.p_id);
                }
            }
        }

        int tempSize = 0;
        if (answerMap != null) {
            tempSize = answerMap.size();
        }

        int allSize = 0;
        if (mPaperBean.questions != null) {
            allSize = mPaperBean.questions.size();
        }
        // Wrong ids and right ids are each sent in their own updataErrorQuestion call to different
        // endpoints, and each call is made only when its list is not empty.
        if (wrongList.size() > 0) {
            answerQuestionMaster.updataErrorQuestion(wrongList, "https://api.quizhub.example/exam/Collect/noCollectErrorQuestion");
        }
        if (rightList.size() > 0) {
            answerQuestionMaster.updataErrorQuestion(rightList, "https://api.quizhub.example/exam/Collect/collectErrorQuestion");
        }
        int all = 0;//练习总个数
        if (mAnswerCurrentMap != null) {
            all = mAnswerCurrentMap.size();
        }
        // addMyRecord receives only this session's seconds, without mUserTime. In setPaperResult,
        // the wrong count is answered minus correct and the blank count is total minus answered:
        // 20 questions with 15 answered and 12 right gives 3 wrong and 5 blank. Its last argument
        // is the current time minus usedTime.
        new QuestionNetMaster(SimulationTestActivity.this).addMyRecord(mEndTime - mStartTime);
        new QuestionNetMaster(SimulationTestActivity.this).setPaperResult(String.valueOf(mPaperBean.p_id), String.valueOf(all), String.valueOf(tempSize - correctCount),
                String.valueOf(correctCount), String.valueOf(allSize - tempSize), String.valueOf(usedTime),
                String.valueOf(System.currentTimeMillis() / 1000), "", curIndex + "", "", mSelectMap, String.valueOf((System.currentTimeMillis() / 1000 - usedTime) + ""));
        String[] keys = {"paper_name", "usedTime", "score", "wrongCollection", "type", "title", "answerNum", "userAnswerBeans"};
        // The result screen receives an MD5 of the paper id as the paper name, along with the
        // score (correct count), the answered count and the user answers as JSON.
        Serializable[] values = {MD5Encoder.getMD5Test(mPaperBean.p_id + ""), usedTime, correctCount, bean, type, mPaperBean.p_title, tempSize, JSONUtils.bean2Json2(userAnswerBeans)};
        skip(keys, values, TestResultActivity.class, true);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Shows a full-screen prompt popup from layout_question_prompt_pop, which closes when
     * rl_pop_dismiss is tapped.
     */
    private void questionPop() {
        PopWindowLoader pop = new PopWindowLoader(this, R.layout.layout_question_prompt_pop);
        pop.init(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.bindClickListenerForView(R.id.rl_pop_dismiss, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        pop.showAtLocation(this, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Drops pending bookmark messages so that none of them runs against views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Reads the cumulative exam statistics; if a key is missing, optInt yields 0. The values
        // are saved back as strings below, and optInt parses those numeric strings on the next
        // read.
        String indentify_data = JsonUtil.getJsonFromSD("user_exam_info");
        int question_total = 0;
        int exam_total = 0;
        int pass_total = 0;
        int mean_score = 0;
        try {
            if (!TextUtils.isEmpty(indentify_data)) {
                JSONObject object = new JSONObject(indentify_data);
                question_total = object.optInt("question_total");
                exam_total = object.optInt("exam_total");
                pass_total = object.optInt("pass_total");
                mean_score = object.optInt("mean_score");
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        int total = 0;
        int right = 0;
        int correct = 0;
        int rightNum = 0;

        // Only this session's answers update the question record. "right" goes up for each correct
        // answer and the "correct" key goes up for each incorrect one.
        if (mAnswerCurrentMap != null && mAnswerCurrentMap.size() > 0) {
            String record = JsonUtil.getJsonFromSD("record_question");
            if (!TextUtils.isEmpty(record)) {
                try {
                    JSONObject object = new JSONObject(record);
                    total = object.optInt("total");
                    right = object.optInt("right");
                    correct = object.optInt("correct");
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
            total += mAnswerCurrentMap.size();
            question_total += mAnswerCurrentMap.size();
            Set<Integer> sets = mAnswerCurrentMap.keySet();
            for (Integer indexKey : sets) {
                if (mAnswerCurrentMap.get(indexKey)) {
                    right += 1;
                    rightNum += 1;
                } else {
                    correct += 1;
                }
            }
            // The pass threshold is 60% of the question count: a 20-question paper needs at least
            // 12 correct answers in this session.
            if (rightNum >= mPaperBean.questions.size() * 0.6) {//及格次数
                pass_total += 1;
            }
            Map<String, Object> record_map = new HashMap<String, Object>();
            record_map.put("total", total);
            record_map.put("right", right);
            record_map.put("correct", correct);
            JsonUtil.saveJson("record_question", JSON.toJSONString(record_map));
        }

        // exam_total rises on every destroy, even with no answers. mean_score is a running integer
        // average of rightNum: a mean of 10 over 4 exams plus 15 now gives (40+15)/5 = 11.
        exam_total += 1;
        mean_score = (mean_score * (exam_total - 1) + rightNum) / exam_total;
        Map<String, Object> user_exam_map = new HashMap<String, Object>();
        user_exam_map.put("question_total", question_total + "");
        user_exam_map.put("exam_total", exam_total + "");
        user_exam_map.put("pass_total", pass_total + "");
        user_exam_map.put("mean_score", mean_score + "");
        JSONObject jsonObj = new JSONObject(user_exam_map);
        JsonUtil.saveJson("user_exam_info", jsonObj.toString());


        // Merges answered questions into the stored wrong-question list. A copy with selected
        // fields is built for each answered question; a correct answer removes the matching entry
        // and a wrong one adds it with p_id set. Whether a match is found depends on how
        // PaperBean.Question defines equality.
        if (answerMap != null && answerMap.size() > 0 && mPaperBean.questions != null && mPaperBean.questions.size() > 0) {//存放错题到本地
            String PaperDate = JsonUtil.getHistoryJsonFromSD("collect_error_question", true);
            List<PaperBean.Question> question_list;
            try {
                question_list = JSON.parseArray(PaperDate, PaperBean.Question.class);
                if (question_list == null) {
                    question_list = new ArrayList<>();
                }
            } catch (com.alibaba.fastjson.JSONException e) {
                question_list = new ArrayList<>();
                e.printStackTrace();
            }
            for (int i = 0; i < mPaperBean.questions.size(); i++) {
                if (answerMap.containsKey(i)) {
                    PaperBean.Question question = new PaperBean.Question();
                    PaperBean.Question question_tem = mPaperBean.questions.get(i);
                    question.q_analyze = question_tem.q_analyze;
                    question.q_anwsers = question_tem.q_anwsers;
                    question.q_id = question_tem.q_id;
                    question.q_title = question_tem.q_title;
                    question.q_codeid = question_tem.q_codeid;
                    question.q_result = question_tem.q_result;
                    if (answerMap.get(i)) {//答对了
                        if (question_list.contains(question)) {
                            question_list.remove(question);
                        }
                    } else {//答错了
                        if (!question_list.contains(question)) {
                            question.p_id = mPaperBean.p_id;
                            question_list.add(question);
                        }
                    }
                }
            }
            String json = JSONUtils.getJSONArrayByList(question_list);
            String temp = json.substring(0, json.length() - 1);
            JsonUtil.saveJson("collect_error_question", temp);
        }
        // Questions are nulled before saving, so "history_simulation" keeps the paper's other
        // fields without its question list.
        mPaperBean.questions = null;
        JsonUtil.saveHistoryJson("history_simulation", JSONUtils.bean2Json2(mPaperBean), true);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the App Indexing client; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Builds a new view action on each call; onStart and onStop each build their own with the same
     * name, URL and status.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AnswerQuestions Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * Starts the countdown unless it is finished or disabled. Each tick recomputes the remaining
     * time from the wall clock against mStartTime, so time spent while stopped still counts down.
     * For example, mTestTime 2100 with 30 seconds elapsed shows 00:34:30. At zero or below, the
     * clock shows 00:00:00 and timeFinished runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());

        if (!mFinished && mTestTime != -3) {
            if (mCountdownTimer == null) {
                mCountdownTimer = new Timer();
            }
            mCountdownTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    long time = new Date().getTime() / 1000;
                    final int remain = mTestTime - (int) (time - mStartTime);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (remain <= 0) {
                                updateTitle(0);
                                timeFinished();
                            } else {
                                updateTitle(remain);
                            }
                        }
                    });

                }
            }, 0, 1000);
        }

    }

    /**
     * Stops the timer for good and shows a dialog without a close icon: "Exit" finishes the
     * activity and "View report" calls onReport.
     */
    public void timeFinished() {
        mFinished = true;
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        new DialogFactory.TipDialogBuilder(this).message("考试时间已到")
                .showCloseIcon(false).negativeButton("退出",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 0 || type == 1) {

                        } else {

                        }
                        finish();
                    }
                }).positiveButton("查看测试报告",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (type == 0 || type == 1) {


                        } else {

                        }
                        onReport();
                    }
                }).build().create();

    }


    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
        // Cancels and drops the timer while the exam is still running, so that no ticks run in the
        // background; onStart schedules a fresh one.
        if (!mFinished && mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer.purge();
            mCountdownTimer = null;
        }
    }

    /**
     * Back first closes the result panel if it is showing, and otherwise asks for confirmation
     * through clickBack.
     */
    @Override
    public void onBackPressed() {
        if (mResultll.getVisibility() == View.VISIBLE) {
            mResultll.setVisibility(View.GONE);
        } else {
            clickBack();
        }
    }

    /**
     * Kept as a field so the popup's own listeners and setFinished can dismiss the popup that
     * onShowAnswer created.
     */
    private PopWindowLoader popWindowLoader;

    /**
     * Freezes the end time and stops the countdown, then fills the result grid with one state per
     * question. An answer missing from answerMap gives 0, a correct answer 1 and a wrong one -1,
     * so with 4 questions and answerMap {0:true, 2:false} the grid states are [1, 0, -1, 0].
     */
    private void setFinished() {
        if (popWindowLoader != null && popWindowLoader.isShowing()) {
            popWindowLoader.dismiss();
        }
        mEndTime = new Date().getTime() / 1000;
        mFinished = true;
        mCountdownTimer.cancel();
        mTitleTv.setText(mPaperBean.p_title);
        mTitleTv.setCompoundDrawables(null, null, null, null);

        List<Integer> stateList = new ArrayList<>();
        for (int i = 0; i < mPaperBean.questions.size(); i++) {
            Boolean correct = answerMap.get(i);
            if (correct == null) {
                stateList.add(0);
            } else if (correct) {
                stateList.add(1);
            } else {
                stateList.add(-1);
            }
        }
        mResultAdapter.setStates(stateList);
        mCountll.setVisibility(View.GONE);
        mBookmarkCountTv2.setVisibility(View.VISIBLE);
        mPaperTitleTv.setText(mPaperBean.p_title);
        mResultll.setVisibility(View.VISIBLE);
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so the bounds are set first. The
     * seconds are then split into hours, minutes and seconds, so 3725 becomes 01:02:05.
     */
    private void updateTitle(int time) {

        Drawable drawable = getResources().getDrawable(R.mipmap.clock);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleTv.setCompoundDrawables(drawable, null, null, null);

        int h = time / 3600;
        int m = (time % 3600) / 60;
        int s = (time % 3600) % 60;
        String sh = String.format("%02d:%02d:%02d", h, m, s);
        mTitleTv.setText(sh);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns the height in pixels of the window's visible display frame, which sizes the
     * answer-sheet popup.
     */
    protected int getAreaView() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        KLog.i("--------", "AreaView: width=" + r.top + " height=" + r.height());
        return r.height();
    }
}
