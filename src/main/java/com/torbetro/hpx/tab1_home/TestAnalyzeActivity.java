/*
 * Lets the user page through a paper's questions with their analysis in a horizontal
 * RecyclerViewPager, either the wrong-question collection passed in or every question rebuilt from
 * a saved paper plus the user's answers. initView builds mPaperBean and mWrongCollection and hands
 * both to SimulationTestAdapter. A scroll listener keeps index on the visible question, and
 * bookmarking, error correction and the result popup all read that field. Bookmark requests go
 * through AnswerQuestionMaster, and their integer status is posted to a main-thread Handler that
 * updates the label, bookMarkList and a toast. onShowAnswer groups answer outcomes by question
 * type in a popup whose rows jump back to a question.
 */
package com.torbetro.hpx.tab1_home;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import com.torbetro.hpx.tab3_study.PaperItemQuestionFeedbackActivity;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.PopWindowLoader;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.view.recyclerviewpager.RecyclerViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestAnalyzeActivity extends BaseActivity implements SimulationTestAdapter.Callback {

    @ViewInject(R.id.tv_error_correction)
    private TextView tv_error_correction;

    @ViewInject(R.id.tv_index)
    private TextView mIndexTv;
    @ViewInject(R.id.recyclerview)
    private RecyclerViewPager mRecyclerView;

    private SimulationTestAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    @ViewInject(R.id.tv_add_bookmark)
    private TextView mBookmarkTv;
    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    @ViewInject(R.id.ll_bottom)
    private LinearLayout mBottomll;
    @ViewInject(R.id.tv_top_save_img)
    private ImageView tv_top_save_img;

    @ViewInject(R.id.rl_content)
    private RelativeLayout rlContent;
    @ViewInject(R.id.rl_empty)
    private RelativeLayout rlEmpty;

    private PaperBean mPaperBean;
    private PaperBean.Question mQuestion;
    private int index;
    private AnswerQuestionMaster answerQuestionMaster;
    private List<Integer> bookMarkList;

    private CustomDialogUtil customDialogUtil;

    private TestResultBean mWrongCollection;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_answer_questions);
        ViewUtils.inject(this);
        // The extra defaults to 1, so a caller that sets nothing gets wrong-question mode.
        int analyze = getIntent().getIntExtra("analyze", 1);
        if (analyze == 1) {
            //错题解析
            mTitleTv.setText("错题解析");
            // In this mode the screen shows only the paper held by the passed TestResultBean; if
            // the extra is missing, mPaperBean stays null and the empty view is shown.
            mWrongCollection = (TestResultBean) getIntent().getSerializableExtra("wrongCollection");
            if (mWrongCollection != null) {
                mPaperBean = mWrongCollection.getPaperBean();
            }
        } else {
            //全部解析
            mTitleTv.setText("全部解析");

            // User answers arrive as a JSON string and are turned into an array so they can be
            // indexed in parallel with the questions.
            List<UserAnswerBean> userAnswerBeans = JSONUtils.json2Beans((String) getIntent().getSerializableExtra("userAnswerBeans"), UserAnswerBean.class);
            UserAnswerBean[] userAnswerArray = null;
            if (userAnswerBeans != null) {
                userAnswerArray = userAnswerBeans.toArray(new UserAnswerBean[]{});
            }
            String paper_name = (String) getIntent().getSerializableExtra("paper_name");
            // The full paper is read back from the JSON saved under the paper name; a parse error
            // is only printed and leaves mPaperBean null.
            String json = JsonUtil.getHistoryJsonFromSD(paper_name, false);
            if (!TextUtils.isEmpty(json)) {
                try {
                    mPaperBean = JSON.parseObject(json, PaperBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mWrongCollection = new TestResultBean();
            // Question i is paired with answer i, and only when there are at least as many answers
            // as questions; 20 questions with 18 answers skip pairing and leave the collection
            // empty.
            if (mPaperBean != null && mPaperBean.questions != null && userAnswerArray != null && userAnswerArray.length >= mPaperBean.questions.size()) {
                for (int i = 0; i < mPaperBean.questions.size(); i++) {
                    mWrongCollection.add(mPaperBean.questions.get(i), userAnswerArray[i], mPaperBean.p_id);
                }
                // After pairing, the paper from the collection replaces the loaded one, so the
                // pages and the collection describe the same questions.
                mPaperBean = mWrongCollection.getPaperBean();
            }
        }

        // Shown here, then hidden again further down when there are no questions.
        tv_error_correction.setVisibility(View.VISIBLE); 
        tv_error_correction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPaperBean != null && mPaperBean.questions != null) {
                    // Guards index against the list size before the question is read for the
                    // feedback screen.
                    if (mPaperBean.questions.size() > index) {
                        PaperBean.Question question = mPaperBean.questions.get(index);
                        String[] keys = new String[]{"eid", "p_id"};
                        Serializable[] values = new Serializable[]{question.q_id, mPaperBean.p_id};
                        skip(keys, values, PaperItemQuestionFeedbackActivity.class, false);
                    }
                }
            }
        });

        // 初始化收藏题
        bookMarkList = mPaperBean != null ? JsonUtil.getBookMark(mPaperBean.questions) : new ArrayList<Integer>();

        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The pager shows one page at a time, so the first visible position is the current
                // question; the label is 1-based, so index 4 of 20 reads "5/20".
                index = mLinearLayoutManager.findFirstVisibleItemPosition();
                mIndexTv.setText(index + 1 + "/" + mPaperBean.questions.size());
                // Recomputed on every scroll so the bookmark label always matches the page now
                // showing.
                if (bookMarkList.contains(index)) {
                    Drawable dra = getResources().getDrawable(R.mipmap.check_favor);
                    mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, dra, null, null);
                    mBookmarkTv.setCompoundDrawablePadding(3);
                    mBookmarkTv.setText("已收藏");
                } else {
                    Drawable dra = getResources().getDrawable(R.mipmap.favor);
                    mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, dra, null, null);
                    mBookmarkTv.setCompoundDrawablePadding(3);
                    mBookmarkTv.setText("  收藏  ");
                }
            }
        });
        mAdapter = new SimulationTestAdapter(this);
        // The adapter gets both objects so it can draw each question together with its recorded
        // answer.
        mAdapter.setData(mPaperBean, mWrongCollection);
        mAdapter.setCallback(this);
        mRecyclerView.setAdapter(mAdapter);

        answerQuestionMaster = new AnswerQuestionMaster(this);

        // Chooses the content or the empty layout, and hides error correction when there is
        // nothing to correct.
        if (mPaperBean != null && mPaperBean.questions != null && mPaperBean.questions.size() > 0) {
            rlContent.setVisibility(View.VISIBLE);
            rlEmpty.setVisibility(View.GONE);
            tv_error_correction.setVisibility(View.VISIBLE);
        } else {
            rlContent.setVisibility(View.GONE);
            rlEmpty.setVisibility(View.VISIBLE);
            tv_error_correction.setVisibility(View.GONE);
        }
        // Created last; it must exist before any bookmark tap, because both request paths show or
        // dismiss it.
        customDialogUtil = new CustomDialogUtil();
    }

    @OnClick({R.id.llBack, R.id.tv_add_bookmark, R.id.tv_index})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_add_bookmark:
                //添加/取消收藏
                if (mPaperBean.questions == null || mPaperBean.questions.size() <= 0) {
                    return;
                }
                onAddBookmark();
                break;
            case R.id.tv_index:
                onShowAnswer();
                break;
        }
    }

    /**
     * Toggles: a position already in bookMarkList is cancelled, otherwise an add request is sent
     * for the current question.
     */
    private void onAddBookmark() {
        if (bookMarkList != null) {
            if (bookMarkList.contains(index)) {
                cancelBookmark();
                return;
            }
        }
        //当前显示的题目
        PaperBean.Question currentQuestion = mPaperBean.questions.get(index);
        mQuestion = currentQuestion;
        customDialogUtil.showDialog(context);
        // The result code is passed through as is, and the handler reads 0 as success and -1 as
        // failure; error() posts -2, which the handler shows as a service exception.
        answerQuestionMaster.onAddBookmark(currentQuestion, mPaperBean.p_id, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer o) {
                Message message = handler.obtainMessage(ADDBOOK);
                message.obj = o;
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = handler.obtainMessage(ADDBOOK);
                message.obj = -2;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Takes the question at the current index and wraps it in a one-item list, since
     * cancelBookmark accepts a list; this path shows no progress dialog before sending.
     */
    private void cancelBookmark() {
        //当前显示的题目
        PaperBean.Question currentQuestion = mPaperBean.questions.get(index);
        mQuestion = currentQuestion;

        List<PaperBean.Question> list = new ArrayList<>();
        list.add(currentQuestion);
        answerQuestionMaster.cancelBookmark(list, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer o) {
                Message message = handler.obtainMessage(CANCEL_BOOK);
                message.obj = o;
                handler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = handler.obtainMessage(CANCEL_BOOK);
                message.obj = -2;
                handler.sendMessage(message);
            }
        });
    }

    private static final int ADDBOOK = 0;
    private static final int CANCEL_BOOK = 1;
    /**
     * Runs on the main thread, so it can update mBookmarkTv and bookMarkList that the request
     * callbacks must not touch directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADDBOOK:
                    customDialogUtil.dismissDialog();
                    // msg.obj is always an Integer here, from either the result code or the -2 set
                    // by error(), so the cast unboxes safely.
                    int state = (int) msg.obj;
                    if (state == 0) {
                        // Adds the value of index when the reply arrives, not when the request was
                        // sent.
                        bookMarkList.add(index);
                        Drawable dra = getResources().getDrawable(R.mipmap.check_favor);
                        mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, dra, null, null);
                        mBookmarkTv.setCompoundDrawablePadding(3);
                        mBookmarkTv.setText("已收藏");
                        ToastUtil.showToast(TestAnalyzeActivity.this, "收藏成功", R.mipmap.dui, 1000);

                    } else {
                        if (state == -1) {
                            ToastUtil.showToast(TestAnalyzeActivity.this, "收藏失败", R.mipmap.cuo, 1000);
                        } else {
                            ToastUtil.showToast(TestAnalyzeActivity.this, getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                        }
                    }
                    mQuestion = null;
                    break;
                case CANCEL_BOOK:
                    customDialogUtil.dismissDialog();
                    state = (int) msg.obj;
                    if (state == 0) {
                        Drawable dra = getResources().getDrawable(R.mipmap.favor);
                        mBookmarkTv.setCompoundDrawablesWithIntrinsicBounds(null, dra, null, null);
                        mBookmarkTv.setCompoundDrawablePadding(3);
                        mBookmarkTv.setText("收藏");
                        ToastUtil.showToast(TestAnalyzeActivity.this, "取消收藏成功", R.mipmap.dui, 1000);
                        if (bookMarkList != null) {
                            // 按值移除当前题目的序号
                            Integer item = index;
                            bookMarkList.remove(item);
                        }
                    } else {
                        if (state == -1) {
                            ToastUtil.showToast(TestAnalyzeActivity.this, "取消收藏失败", R.mipmap.cuo, 1000);
                        } else {
                            ToastUtil.showToast(TestAnalyzeActivity.this, getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                        }
                    }
                    mQuestion = null;
                    break;
            }
        }
    };

    @Override
    public void onFeedback(int position) {
        PaperBean.Question question = mPaperBean.questions.get(position);
        skip(new String[]{"eid", "p_id"}, new Serializable[]{question.q_id, mPaperBean.p_id}, PaperItemQuestionFeedbackActivity.class, false);
    }

    /**
     * Left empty, so answering inside the adapter on this screen records nothing.
     */
    @Override
    public void onQuestionAnswered(int position, boolean isCorrect, List<Integer> answers) {
    }

    /**
     * Marks each answer as unanswered "2", correct "0" or wrong "1". Only correct and wrong
     * answers are counted, so for correct, none and wrong the popup shows 1 right and 1 wrong.
     */
    private void onShowAnswer() {
        if (mPaperBean.questions == null) {
            return;
        }
        Map<String, List<AnswerBean>> answersByType = new HashMap<>();
        int rightCount = 0;
        int errorCount = 0;
        // Entry i of mAnswers is treated as belonging to question i of mPaperBean, so the
        // collection must not hold more answers than the paper has questions.
        for (int i = 0; i < mWrongCollection.mAnswers.size(); i++) {
            AnswerBean bean = new AnswerBean();
            bean.question_index = i;
            UserAnswerBean answer = mWrongCollection.mAnswers.get(i);
            if (answer.mSelectedAnswers == null || answer.mSelectedAnswers.size() < 1) {
                //未选择
                bean.answer = "2";
            } else {
                if (answer.isCorrect()) {
                    //回答正确
                    bean.answer = "0";
                    rightCount++;
                } else {
                    //回答错误
                    bean.answer = "1";
                    errorCount++;
                }
            }

            // The group key is the question's code id. Without one, the key is "1" when q_result
            // has more than one entry and "11" otherwise, and PaperTypeBean then maps it to the
            // group key used in the popup.
            String key = mPaperBean.questions.get(i).q_codeid;
            if (TextUtils.isEmpty(key)) {
                if (mPaperBean.questions.get(i).q_result != null && mPaperBean.questions.get(i).q_result.size() > 1) {
                    key = "1";
                } else {
                    key = "11";
                }
            }
            key = PaperTypeBean.get(User.mContext).getTypeData(key);
            // Questions whose mapped keys are equal land in one list in question order, and each
            // AnswerBean keeps its question_index for navigation.
            if (answersByType.keySet().contains(key)) {
                List<AnswerBean> answers = answersByType.get(key);
                answers.add(bean);
                answersByType.put(key, answers);
            } else {
                List<AnswerBean> answers = new ArrayList<>();
                answers.add(bean);
                answersByType.put(key, answers);
            }
        }

        //显示弹出框
        PopWindowLoader mPopLoader = new PopWindowLoader(this, R.layout.layout_test_question_result_pop);
        // The popup height is the visible window height minus 44dp: a 1800px frame at density 3
        // gives 1800 - 132 = 1668px.
        mPopLoader.initOut(this, LayoutParams.MATCH_PARENT,
                getAreaView() - MApplication.dp2Px(this, 44));

        TextView mResultTv = (TextView) mPopLoader.findViewById(R.id.tv_message);
        TextView mIndex = (TextView) mPopLoader.findViewById(R.id.tv_index);
        TextView tv_title = (TextView) mPopLoader.findViewById(R.id.tv_title);
        mResultTv.setText("正确  " + rightCount + "  错误  " + errorCount);
        tv_title.setText("错题解析");
        // Same 1-based position as the page label, so the popup opens showing where the user is.
        mIndex.setText(index + 1 + "/" + mPaperBean.questions.size());
        ListView mListView = (ListView) mPopLoader.findViewById(R.id.listView);
        PaperResultAdapter mAdapter = new PaperResultAdapter(this, R.layout.layout_paper_result_item);
        mAdapter.setDate(answersByType);
        mAdapter.setListener(new PaperResultAdapter.ClickItemListener() {
            @Override
            public void itemClick(View view, int position) {
                // Closes the popup and scrolls the pager to the position the result adapter
                // reports for the tapped item.
                mPopLoader.dismiss();
                mRecyclerView.scrollToPosition(position);
            }
        });
        mListView.setAdapter(mAdapter);

        mPopLoader.bindClickListenerForView(R.id.view_close, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopLoader.dismiss();
            }
        });
        // Tapping either the close view or the index label dismisses the popup.
        mPopLoader.bindClickListenerForView(mIndex, new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopLoader.dismiss();
            }
        });

        mPopLoader.showAtLocation(this, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取当前屏幕的有效高度
     */
    protected int getAreaView() {
        //应用区域
        Rect outRect1 = new Rect();
        // getWindowVisibleDisplayFrame fills the part of the window not covered by system
        // decorations such as the status bar, so the height excludes them.
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        KLog.i("--------", "AreaView: width=" + outRect1.top + " height=" + outRect1.height());
        return outRect1.height();
    }
}
