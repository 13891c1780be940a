/*
 * Shows the questions the user has bookmarked, which are stored as JSON under the
 * "collect_question" key and reloaded each time the screen resumes. Tapping a question opens the
 * answer screen at that position. The top-right icon toggles an edit mode in which the user can
 * select questions and remove them from the bookmarks. Removal first splits the list into the kept
 * and removed questions, then sends the removed ones to AnswerQuestionMaster.cancelBookmark. The
 * result comes back through mHandler, which saves the kept list and refreshes the adapter only
 * when the result code is 0.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.common.request.AnswerQuestionMaster;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.tab1_home.QuestionsAdapter;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.CustomDialogUtil;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionCollectionActivity extends BaseActivity implements QuestionsAdapter.Callback {

    @ViewInject(R.id.tv_top_title)
    private TextView mTitleTv;
    @ViewInject(R.id.tv_top_save_img)
    private ImageView mRightIv;
    @ViewInject(R.id.recyclerview)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.ll_edit)
    private LinearLayout mEditll;
    @ViewInject(R.id.rl_empty)
    private RelativeLayout rl_empty;

    /**
     * Created on the first non-empty load in getData and reused afterwards, so it stays null while
     * nothing has been loaded.
     */
    private QuestionsAdapter mAdapter;
    /**
     * Holds the list currently shown in the adapter; the indices from the adapter's select list
     * point into its questions field.
     */
    private PaperBean mPaperBean;
    /**
     * Edit-mode flag that onEdit flips and passes on to the adapter.
     */
    private boolean mEditing = false;
    private CustomDialogUtil mCustomDialogUtil;
    /**
     * Message id that the bookmark-cancel callback sends to mHandler.
     */
    private static final int CANCEL_BOOK = 0;
    /**
     * Questions left after a delete; onDelete fills it before the request and the handler saves
     * and shows it only after a success.
     */
    private List<PaperBean.Question> saveList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_question_collection);
        ViewUtils.inject(this);
        Intent intent = getIntent();
        mTitleTv.setText(intent.getStringExtra("title"));
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.delete);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPaperBean = new PaperBean();//将收藏的试卷封装起来
        mPaperBean.p_title = intent.getStringExtra("title");
        mCustomDialogUtil = new CustomDialogUtil();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume makes the list reflect changes made on other screens, for example
        // in the answer screen opened from it.
        getData();
    }

    @Override
    public void onSelectQuestion(int position) {//从列表中点击进入考试页面
        skip(new String[]{"title", "position"}, new Serializable[]{"考题收藏", position}, AnswerQuestionsActivity.class, false);
    }

    @OnClick({R.id.llBack, R.id.tv_top_save_img, R.id.tv_select_all, R.id.tv_delete})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                QuestionCollectionActivity.this.finish();
                break;
            case R.id.tv_top_save_img:
                // The adapter is null until some data has loaded, so edit mode can only be entered
                // when there are items to edit.
                if (mAdapter != null && mAdapter.getItemCount() > 0) {
                    onEdit();
                }
                break;
            case R.id.tv_select_all:
                onSelectAll();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
        }

    }

    private void onEdit() {
        // Each call flips the mode, so the same method both enters and leaves edit mode.
        mEditing = !mEditing;
        if (mEditing) {
            mEditll.setVisibility(View.VISIBLE);
        } else {
            mEditll.setVisibility(View.GONE);
        }
        mAdapter.setEditing(mEditing);
    }

    private void onSelectAll() {
        mAdapter.selectAll();
    }

    private void onDelete() {
        if (mPaperBean == null) {
            return;
        }
        List<PaperBean.Question> questions = mPaperBean.questions;
        if (questions == null || questions.size() < 1) {
            return;
        }
        // The select list holds positions in the adapter, which are used here as indices into
        // questions.
        List<Integer> selectList = mAdapter.getSelectList();
        if (selectList == null || selectList.size() < 1) {
            ToastUtil.showToast(this, "没有删除的数据", R.mipmap.cuo, 1000);
            return;
        }
        List<PaperBean.Question> questions1 = new ArrayList<>();
        if (saveList == null) {
            saveList = new ArrayList<>();
        }
        List<PaperBean.Question> questions2 = new ArrayList<>();
        // Splits the list by selection; with 4 questions and selected positions [1, 3], items 0
        // and 2 go to questions2 and are kept, while items 1 and 3 go to questions1 to be
        // cancelled.
        for (int i = 0; i < questions.size(); i++) {
            if (!selectList.contains(i)) {//去除选中的元素
                questions2.add(questions.get(i));
            } else {
                questions1.add(questions.get(i));
            }
        }
        // Only the kept list is stored here; the visible list and the stored JSON stay unchanged
        // until the handler gets code 0.
        saveList = questions2;
        cancelBookmark(questions1);
    }

    private void cancelBookmark(List<PaperBean.Question> questions) {
        // The dialog stays up until handleMessage dismisses it, whichever result arrives.
        mCustomDialogUtil.showDialog(this);
        new AnswerQuestionMaster(this).cancelBookmark(questions, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer result) {
                // The result is posted to mHandler instead of touching views directly, so the UI
                // work runs on the handler's thread.
                Message message = mHandler.obtainMessage(CANCEL_BOOK);
                message.obj = result;
                mHandler.sendMessage(message);
            }

            @Override
            public void error() {
                super.error();
                Message message = mHandler.obtainMessage(CANCEL_BOOK);
                // -2 falls into the handler's last branch, which shows the service request
                // exception message.
                message.obj = -2;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created as a field during construction, so it is bound to the looper of the thread that
     * creates the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CANCEL_BOOK:
                    mCustomDialogUtil.dismissDialog();
                    // 0 means success and -1 means failure; any other value, including the -2 from
                    // error(), shows the generic service error.
                    int code = (int) msg.obj;
                    if (code == 0) {
                        List<PaperBean.Question> questionList = saveList;
                        ToastUtil.showToast(QuestionCollectionActivity.this, "取消收藏成功", R.mipmap.dui, 1000);
                        String json = JSONUtils.getJSONArrayByList(saveList);
                        // The serialized list is saved without its last character.
                        JsonUtil.saveJson("collect_question", json.substring(0, json.length() - 1));
                        mPaperBean.questions = questionList;
                        mAdapter.setSelectList(new ArrayList<Integer>());
                        mAdapter.nofityAll(questionList);
                        // Flipping the mode here ends editing after a successful delete when edit
                        // mode was on.
                        onEdit();
                        // Removing every bookmark shows the empty view and hides the edit icon, so
                        // edit mode cannot be entered on an empty list.
                        if (questionList == null || questionList.size() < 1) {
                            rl_empty.setVisibility(View.VISIBLE);
                            mRightIv.setVisibility(View.GONE);
                        } else {
                            rl_empty.setVisibility(View.GONE);
                            mRightIv.setVisibility(View.VISIBLE);
                        }
                    } else if (code == -1) {
                        ToastUtil.showToast(QuestionCollectionActivity.this, "取消收藏失败", R.mipmap.cuo, 1000);
                    } else {
                        ToastUtil.showToast(QuestionCollectionActivity.this, getResources().getString(R.string.service_request_exception), R.mipmap.cuo, 1000);
                    }
                    break;
            }
        }
    };

    private void getData() {
        List<PaperBean.Question> questions = new ArrayList<>();
        try {
            String jsonFromSD = JsonUtil.getHistoryJsonFromSD("collect_question", true);
            // If reading or parsing throws, questions stays the empty list from above and the
            // empty view is shown.
            questions = JSON.parseArray(jsonFromSD, PaperBean.Question.class);//将json解析成集合
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (questions == null || questions.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mRightIv.setVisibility(View.GONE);
        } else {
            rl_empty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRightIv.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new QuestionsAdapter(this, questions);
                mAdapter.setCallback(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.nofityAll(questions);
            }
            mPaperBean.questions = questions;
            // Stores the count as a string, taken from the adapter after it has been given the new
            // list.
            mPaperBean.p_sum_questions = mAdapter.getItemCount() + "";
        }
    }


}
