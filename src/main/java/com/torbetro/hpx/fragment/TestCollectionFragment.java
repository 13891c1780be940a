/*
 * Lists the user's collected questions, read as JSON from local storage under "collect_question",
 * and lets the user open, select and delete them. initViewsAndEvents sets up views and the
 * PaperBean, and onLazyLoad then loads the list. Edit mode is toggled by the "collection_delete"
 * broadcast or by a button handed in through setDeleteButtion, and in both cases only when the
 * adapter has items. onDelete writes the remaining questions back under the same key and refreshes
 * the adapter in place.
 */
package com.torbetro.hpx.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseFragmentByCZ;
import com.torbetro.hpx.bean.PaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.tab1_home.AnswerQuestionsActivity;
import com.torbetro.hpx.tab1_home.QuestionsAdapter;
import com.torbetro.hpx.util.JSONUtils;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestCollectionFragment extends BaseFragmentByCZ implements QuestionsAdapter.Callback, View.OnClickListener {

    private RecyclerView mRecyclerView;
    private QuestionsAdapter mAdapter;
    /**
     * This holds the loaded questions and the title, and onDelete filters this list, so it must
     * stay in step with the adapter.
     */
    private PaperBean mPaperBean;
    private LinearLayout mEditll;
    private RelativeLayout rl_empty;
    /**
     * Only onEdit changes this, and the adapter is told each new value.
     */
    private boolean mEditing = false;

    @Override
    protected void onLazyLoad() {
        getData();
    }

    private void getData() {
        // The list starts empty, so a read or parse failure ends in the empty view.
        List<PaperBean.Question> questions = new ArrayList<>();
        try {
            String result = JsonUtil.getHistoryJsonFromSD("collect_question", true);
            KLog.json("收藏", result);
            questions = JSON.parseArray(result, PaperBean.Question.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null or empty result shows the empty view and leaves any earlier adapter in place.
        // Otherwise a new adapter is made, and the count is stored as text, so 4 items give "4".
        if (questions != null && questions.size() >= 1) {
            rl_empty.setVisibility(View.GONE);
            mAdapter = new QuestionsAdapter(getActivity(), questions);
            mAdapter.setCallback(this);
            mRecyclerView.setAdapter(mAdapter);
            mPaperBean.questions = questions;
            mPaperBean.p_sum_questions = "" + mAdapter.getItemCount();
        } else {
            rl_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViewsAndEvents(View rootView) {

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        mEditll = (LinearLayout) rootView.findViewById(R.id.ll_edit);
        rl_empty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        rootView.findViewById(R.id.tv_select_all).setOnClickListener(this);
        rootView.findViewById(R.id.tv_delete).setOnClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // mPaperBean is created here, so getData and onDelete depend on this having run first.
        mPaperBean = new PaperBean();
        mPaperBean.p_title = "考题收藏";
    }

    @Override
    public void onStart() {
        super.onStart();

        // a receiver left from an earlier start would toggle edit mode a second time
        if (deleteRceiver != null) {
            try {
                getActivity().unregisterReceiver(deleteRceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each start registers a new receiver, and the previous one is unregistered first.
        deleteRceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mAdapter != null) {
                    if (mAdapter.getItemCount() > 0) {
                        onEdit();
                    }
                }
            }
        };
        // The receiver is registered on the host activity, so it is unregistered there as well.
        getActivity().registerReceiver(deleteRceiver, new IntentFilter("collection_delete"));
    }

    private BroadcastReceiver deleteRceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteRceiver != null) {
            try {
                getActivity().unregisterReceiver(deleteRceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout__colletion_fragment;
    }

    @Override
    public void onSelectQuestion(int position) {
        // The question's position and the list title go to the answer screen.
        skip(new String[]{"title", "position"}, new Serializable[]{mPaperBean.p_title, position}, AnswerQuestionsActivity.class, false);
    }

    private void onEdit() {
        mEditing = !mEditing;
        if (mEditing) {
            mEditll.setVisibility(View.VISIBLE);
        } else {
            mEditll.setVisibility(View.GONE);
        }
        // The adapter is told the new mode so it can show or hide its selection state.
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

        // The selected values are positions into questions.
        List<Integer> mSelectLists = mAdapter.getSelectList();
        if (mSelectLists == null || mSelectLists.size() < 1) {
            return;
        }

        List<PaperBean.Question> not_select_questions = new ArrayList<>();

        // Unselected questions are kept in their original order. For example, with 5 questions and
        // {1,3} selected, positions 0, 2 and 4 remain.
        for (int i = 0; i < questions.size(); i++) {
            if (!mSelectLists.contains(i)) {
                not_select_questions.add(questions.get(i));
            }
        }

        String json = JSONUtils.getJSONArrayByList(not_select_questions);
        String fax = json.substring(0, json.length() - 1);
        // The data is saved under the same key getData reads, so the next load sees only the
        // remaining questions.
        JsonUtil.saveJson("collect_question", fax);

        mPaperBean.questions = not_select_questions;
        // Clearing the selection stops old positions from applying to the shorter list.
        mAdapter.setSelectList(new ArrayList<Integer>());
        mAdapter.nofityAll(not_select_questions);
        ToastUtil.snakeBarToast(getActivity(), "删除成功");

        // When nothing is left, the empty view shows, onEdit toggles edit mode again, and the
        // stored collection version is set to "0".
        if (not_select_questions.size() < 1) {
            rl_empty.setVisibility(View.VISIBLE);
            onEdit();
            User.setCollectionQuestionVersion("0");
        } else {
            rl_empty.setVisibility(View.GONE);
        }
    }

    /**
     * A null view is ignored. Otherwise the button toggles edit mode the same way the broadcast
     * does.
     */
    public void setDeleteButtion(ImageView view) {
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KLog.i("----", "----题库监听---");
                    if (mAdapter != null) {
                        if (mAdapter.getItemCount() > 0) {
                            onEdit();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                onSelectAll();
                break;
            case R.id.tv_delete:
                onDelete();
                break;
        }
    }

}
