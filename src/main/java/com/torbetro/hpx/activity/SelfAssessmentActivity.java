/*
 * Runs a self-assessment with one question per page, followed by a result page. Questions are
 * fetched one by one as a chain, each reply naming the next question's id, and are collected in
 * loadingList. When the chain ends, errors or reaches the cap, they are copied into the static
 * questionlist and the pager adapter is set. Local broadcasts from the pages move the pager to the
 * next page or to a given index; the receiver is registered in initView and removed in onDestroy.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.adapter.SelfAssessmentAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomeCommentQuestionInfoBean;
import com.torbetro.hpx.bean.SelfAssessmentQuestionBean;
import com.torbetro.hpx.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助测评：每道题一页，最后一页是测评结果。选了选项后翻到下一页
 */
public class SelfAssessmentActivity extends BaseActivity {

    /**
     * 测评题目，页面与结果页从这里读题
     */
    public static List<SelfAssessmentQuestionBean> questionlist = new ArrayList<>();

    /**
     * The chain stops after this many questions, even if the replies keep naming a next one.
     */
    private static final int MAX_QUESTIONS = 100;
    private ViewPager viewPager;
    private HomePageNetMaster homePageNetMaster;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Questions collect here while the chain runs, so the pages never see a partly loaded list.
     */
    private final List<SelfAssessmentQuestionBean> loadingList = new ArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.leyikao.jumptonext".equals(intent.getAction())) {
                // Past the last page, ViewPager clamps the index, so the pager stays where it is.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else if ("com.leyikao.jumptopage".equals(intent.getAction())) {
                // A broadcast without "index" jumps to the first page.
                viewPager.setCurrentItem(intent.getIntExtra("index", 0));
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_assessment);
        ((TextView) findViewById(R.id.tv_top_title)).setText("自助测评");
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        homePageNetMaster = new HomePageNetMaster(this);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.leyikao.jumptonext");
        filter.addAction("com.leyikao.jumptopage");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {
        // Cleared first so a repeated initData does not append to the questions already gathered.
        loadingList.clear();
        loadQuestion("0");
    }

    /**
     * Each question names the one after it by its id; "0" asks for the first. The list is shown
     * once a reply without a question ends the chain.
     */
    private void loadQuestion(String parentId) {
        homePageNetMaster.getHomeCommentQuestion(parentId, new CacheManager.SingleBeanResultObserver<HomeCommentQuestionInfoBean>() {
            @Override
            public void result(HomeCommentQuestionInfoBean bean) {
                // Once the activity is finishing, the chain stops and no adapter is set.
                if (isFinishing()) {
                    return;
                }
                // The size check stops a chain that would never end.
                if (bean != null && bean.getTitle_question() != null && loadingList.size() < MAX_QUESTIONS) {
                    SelfAssessmentQuestionBean question = new SelfAssessmentQuestionBean();
                    // Numbers follow load order: the third question gets "3." before its title.
                    question.setDescription((loadingList.size() + 1) + "." + bean.getTitle_question());
                    question.setQuestionOptions(bean.getContent_question());
                    loadingList.add(question);
                    // The next request starts only after this reply, so the questions arrive one
                    // at a time and in order.
                    loadQuestion(bean.getComment_question_id());
                } else {
                    showQuestions();
                }
            }

            @Override
            public void error() {
                // An error ends the chain with what has already loaded: failing on the fourth
                // request shows three questions.
                showQuestions();
            }
        });
    }

    private void showQuestions() {
        // A new list is made so that clearing loadingList later does not change what the pages
        // read.
        questionlist = new ArrayList<>(loadingList);
        viewPager.setAdapter(new SelfAssessmentAdapter(getSupportFragmentManager()));
    }

    @Override
    protected void onDestroy() {
        // Removing the receiver stops broadcasts from reaching a pager that is being destroyed.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
