/*
 * Shows an exam's answers and explanations from data passed in the launch intent: the paper title,
 * a serialized list of QuestionBean and the user's answers. The questions and answers go to a lazy
 * ViewPager adapter with one page per question. A sliding drawer holds a five-column answer card;
 * tapping a cell jumps the pager to that question and closes the drawer. Page changes update two
 * "n / total" labels. Both back paths close the drawer first if it is open, and only otherwise
 * finish.
 */
package com.torbetro.hpx.tab3_study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.QuestionBean;
import com.torbetro.hpx.tab3_study.adapter.QuestionShowAnswerPagerAdapter;
import com.torbetro.hpx.tab3_study.adapter.UAnswerShowAdapter;
import com.torbetro.hpx.view.LazyViewPager;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷答案解析页面
 */

public class QuestionShowAnswerActivityByCZ extends BaseActivity implements OnClickListener {
    @ViewInject(R.id.empty_view)
    View emptyView;

    @ViewInject(R.id.tv_current_position)
    TextView tv_current_position;
    @ViewInject(R.id.root_view_with_data)
    View rootViewWithData;
    @ViewInject(R.id.slide_question_index)
    SlidingDrawer slide_question_index;
    @ViewInject(R.id.pager_questions)
    LazyViewPager vpager_questions;
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.tv_paper_name)
    TextView tv_paper_name;
    @ViewInject(R.id.tv_total_questions)
    TextView tv_total_questions;

    @ViewInject(R.id.content)
    EasyRecyclerView erv_answer_state_list;
    /**
     * Reused backing list for the answer card, holding one blank entry per question.
     */
    private ArrayList<String> drawerAnswerCardList;
    private UAnswerShowAdapter uAnswerShowAdapter;
    private QuestionShowAnswerPagerAdapter questionShowAnswerPagerAdapter;
    private List<QuestionBean> qustionItems;
    private List<String> uAnswerList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.aty_question_answer_show_by_cz);
        ViewUtils.inject(this);
        tv_top_title.setText("答案解析");
        findViewById(R.id.ll_navigate_content).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 答题卡
                openOrCloseSliderQuestion();
            }
        });

        findViewById(R.id.llBack).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });

        // viewpager
        vpager_questions.setOffscreenPageLimit(0); // 左右各缓存x页
        // Created empty here and filled later by getListData.
        questionShowAnswerPagerAdapter = new QuestionShowAnswerPagerAdapter(this);
        vpager_questions.setAdapter(questionShowAnswerPagerAdapter);
        vpager_questions.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Labels are 1-based: position 0 of 20 questions shows 1/20.
                questionShowAnswerPagerAdapter.gotoIndexQuestion(position);
                tv_total_questions.setText((position + 1) + " / 共" + questionShowAnswerPagerAdapter.getQustionItems().size()
                        + "道题");
                tv_current_position.setText((position + 1) + "/" + questionShowAnswerPagerAdapter.getQustionItems().size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // 侧滑 右侧 答题情况
        erv_answer_state_list.setLayoutManager(new GridLayoutManager(this, 5));
        // Filled in getListData from getAnswerCard.
        uAnswerShowAdapter = new UAnswerShowAdapter(this);
        erv_answer_state_list.setAdapter(uAnswerShowAdapter);
        uAnswerShowAdapter.setOnItemClickListener(new EasyRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A grid position maps directly to a pager position, because the card has one cell
                // per question in the same order.
                vpager_questions.setCurrentItem(position);
                slide_question_index.close();
            }
        });

        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.btn_refresh_data).setOnClickListener(this);
    }

    private void showDataView() {
        rootViewWithData.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The label is set to 1 directly because the pager starts on the first page, where
        // onPageSelected has not yet fired.
        tv_current_position.setText("1" + "/" + questionShowAnswerPagerAdapter.getQustionItems().size());
    }

    /**
     * Returns a list as long as the adapter's question list, with every entry an empty string,
     * e.g. three blanks for three questions. The list is cleared first so repeated calls do not
     * grow it.
     */
    private List<String> getAnswerCard() {
        if (drawerAnswerCardList == null) {
            drawerAnswerCardList = new ArrayList<String>();
        }
        drawerAnswerCardList.clear();
        for (int i = 0; i < questionShowAnswerPagerAdapter.getQustionItems().size(); i++) {
            drawerAnswerCardList.add(i, "");
        }
        return drawerAnswerCardList;
    }

    private void openOrCloseSliderQuestion() {
        if (slide_question_index.isOpened()) {
            slide_question_index.close();
        } else {
            slide_question_index.open();
        }
    }

    @Override
    protected void initData() {
        // Everything comes from the launch intent; no request is made.
        getListData(getIntent());
    }

    private void getListData(Intent intent) {
        String p_title = intent.getStringExtra("p_title");
        tv_paper_name.setText(p_title);

        // These are unchecked casts of serializable extras; a missing extra is passed on as null.
        qustionItems = (List<QuestionBean>) intent.getSerializableExtra("qustionItems");
        uAnswerList = (List<String>) intent.getSerializableExtra("uAnswerList");
        // Must run before getAnswerCard and showDataView, which both read the question count from
        // this adapter.
        questionShowAnswerPagerAdapter.set(qustionItems, uAnswerList);
        uAnswerShowAdapter.set(getAnswerCard());

        showDataView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * Closing an open drawer takes priority over leaving the screen.
     */
    private void myFinish() {
        if (slide_question_index.isOpened()) {
            slide_question_index.close();
        } else {
            finish();
        }
    }
}
