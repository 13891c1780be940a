/*
 * Tabbed question bank screen: a ViewPager of child fragments linked to an XTabLayout, with a
 * title and a search button. The tabs and their fragments are rebuilt on every onResume from
 * values saved in SPUtil. The title text comes from "tName", and "tid" decides whether the
 * past-papers tab is included. Click listeners are set once in onCreateView. A title tap opens
 * ProfessionChoiceActivity for a result, and a search tap opens SearchQuestionActivity.
 */
package com.torbetro.hpx.activity.question.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.torbetro.common.ui.BaseFragment;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.ProfessionChoiceActivity;
import com.torbetro.hpx.activity.question.SearchQuestionActivity;
import com.torbetro.hpx.adapter.FragmentAdapter;
import com.torbetro.hpx.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库
 */
public class QuestionFragment extends BaseFragment implements View.OnClickListener {


    private TextView rlTitle;
    private LinearLayout errorLayout;
    private LinearLayout scLayout;
    private LinearLayout commentLayout;
    private LinearLayout noticeLayout;
    private XTabLayout tabLayout;
    private ImageView search;
    private Context context;

    /**
     * Kept in step with fragments: the title at index i labels the fragment at index i. Both lists
     * are replaced on each rebuild.
     */
    List<String> titles;

    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, null);
        rlTitle = (TextView) view.findViewById(R.id.rl_title);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_layout);
        scLayout = (LinearLayout) view.findViewById(R.id.sc_layout);
        commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
        noticeLayout = (LinearLayout) view.findViewById(R.id.notice_layout);
        tabLayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        search = (ImageView) view.findViewById(R.id.search);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        // Listeners are set once here, while the tabs are rebuilt in onResume, after the views
        // above are bound.
        initView();
        return view;
    }

    private void initView() {
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up whatever tName and tid hold at that moment. A new
        // FragmentAdapter and new child fragments replace the old ones each time.
        initTabLayout();
    }

    private void initTabLayout() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        rlTitle.setText(SPUtil.getString(getActivity(), "tName", "课程"));

        titles.add("科目组题");
        fragments.add(new QuestionListFragment());
        // A missing tid defaults to "11", which keeps this tab. Only tid "3" drops it, giving 4
        // tabs: 科目组题, 随机组题, 精品试卷, 阶段测评. Any other tid gives 5 tabs.
        if (!SPUtil.getString(getActivity(), "tid", "11").equals("3")) {

            titles.add("历年真题");
            fragments.add(new OverYearsQuestionFragment());
        }

        titles.add("随机组题");
        fragments.add(new RandomQuestionFragment());

        titles.add("精品试卷");
        // Three tabs each get their own QuestionListFragment, created without arguments.
        fragments.add(new QuestionListFragment());

        titles.add("阶段测评");
        fragments.add(new QuestionListFragment());

        FragmentAdapter myAdapter = new FragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(myAdapter);

        myAdapter.setFragments(fragments);
        myAdapter.setTitles(titles);
        // The limit is above the most tabs possible (5), so once built every page stays alive
        // while switching tabs.
        viewPager.setOffscreenPageLimit(10);
        // Called last, after the adapter has both fragments and titles, so the tabs are made from
        // the full lists.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initListener() {
        rlTitle.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        scLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Only the title and search ids have cases. Taps on the other four registered views reach
        // this method but do nothing.
        switch (v.getId()) {
            case R.id.rl_title:
                intent.setClass(getActivity(), ProfessionChoiceActivity.class);
                intent.putExtra("tag", "TAB_QUESTION");
                // Started for a result with request code 100, and the "tag" extra marks the
                // request as coming from the question tab.
                startActivityForResult(intent, 100);
                break;
            case R.id.search:
                intent.setClass(getActivity(), SearchQuestionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * This fragment sends no requests, so it has no responses to handle.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity entity) {

    }
}
