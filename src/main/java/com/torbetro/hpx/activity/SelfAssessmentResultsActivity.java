/*
 * Shows the result of a self-assessment: a comment and advice text, plus a way into a free test
 * paper built from that result. The result arrives in one of two ways. Either it is fetched
 * through HomePageNetMaster when an answers extra is present, or it is taken ready-made from a
 * serialized extra. It is then kept in homeCommentResultBean. The overridden finish() writes that
 * bean to CacheManager each time the screen closes, and the retake action clears that cache.
 * onStart fills the unread-message badge from SobotApi.
 */
package com.torbetro.hpx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.activity.home_comment.SelfAssessmentActivityByCZ;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomeCommentFirstResultBean;
import com.torbetro.hpx.bean.TestPaperBean;
import com.torbetro.hpx.bean.User;
import com.torbetro.hpx.fragment.SelfTestingFragment;
import com.torbetro.hpx.tab3_study.activity.ExamPrepareActivity;
import com.torbetro.hpx.tab3_study.activity.HomeCommentFeedbackActivity;
import com.torbetro.hpx.util.CacheManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;

public class SelfAssessmentResultsActivity extends BaseActivity
        implements View.OnClickListener {
    @ViewInject(R.id.llBack)
    public LinearLayout llBack;
    @ViewInject(R.id.tv_top_title)
    public TextView tv_top_title;
    @ViewInject(R.id.etSuggestion)
    public TextView etSuggestion;
    @ViewInject(R.id.tv_suggestions)
    public TextView tv_suggestions;
    @ViewInject(R.id.tv_agin_test)
    public TextView tv_agin_test;
    @ViewInject(R.id.tv_use_feedback)
    public TextView tv_use_feedback;
    @ViewInject(R.id.btn_free_test_paper)
    public Button btn_free_test_paper;

    @ViewInject(R.id.unread_msg_num)
    public TextView unread_msg_num;
    private MyReceiver receiver;        //新消息广播接收者
    private LocalBroadcastManager mLocalBroadcastManager;//广播管理器

    private User user;
    /**
     * Result currently on screen, or null. Only a bean that passed initData's checks is stored
     * here. finish() reads it to decide what to cache, and the free-paper button reads it for its
     * paper.
     */
    private HomeCommentFirstResultBean homeCommentResultBean;
    private CacheManager cacheManager;
    private HomePageNetMaster homePageNetMaster;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_self_assessment_results);
        ViewUtils.inject(this);
        //Data Master
        homePageNetMaster = new HomePageNetMaster(context);
        cacheManager = new CacheManager(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A non-null answers extra means the result must be fetched from the network. Otherwise a
        // finished result is expected in the homeCommentResultBean extra.
        String answers = getIntent().getStringExtra("answers");
        tv_top_title.setText("自助测评结果");
        if (answers != null) {
            Log.d(TAG, "initData: AAAAA");
            homePageNetMaster.getHomeCommentResult(answers, new CacheManager.SingleBeanResultObserver<HomeCommentFirstResultBean>() {
                @Override
                public void result(HomeCommentFirstResultBean bean) {
                    Log.d(TAG, "initData: bbbb");
                    // A response without a comment is ignored entirely and homeCommentResultBean
                    // stays null. Then finish() caches nothing and the free-paper button does
                    // nothing.
                    if (bean != null && bean.getComment() != null) {
                        homeCommentResultBean = bean;
                        etSuggestion.setText(bean.getComment());
                        tv_suggestions.setText(bean.getAdvice());
                    }
                }
            });
        } else {
            Log.d(TAG, "initData: cccc");
            // Unlike the network path, this bean is accepted without checking its comment.
            HomeCommentFirstResultBean bean = (HomeCommentFirstResultBean) getIntent().getSerializableExtra("homeCommentResultBean");
            if (bean != null) {
                homeCommentResultBean = bean;
                etSuggestion.setText(bean.getComment());
                tv_suggestions.setText(bean.getAdvice());
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        tv_agin_test.setOnClickListener(this);
        tv_use_feedback.setOnClickListener(this);
        btn_free_test_paper.setOnClickListener(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        //打开界面时显示未读消息数量
        String strUnreadMsgNum = "";
        // Example: a count of 3 gives the text "3". A count of zero or less leaves the string
        // empty, so the badge is blank rather than showing 0.
        int unreadMsg = SobotApi.getUnreadMsg(getApplicationContext());
        if (unreadMsg > 0) {
            strUnreadMsgNum += unreadMsg;
        }
        unread_msg_num.setText(strUnreadMsgNum);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.tv_agin_test:
                // The cache is cleared after skip. If skip closes this screen, the overridden
                // finish() will already have cached the result, and this call removes it again.
                skip(SelfAssessmentActivityByCZ.class, true);
                cacheManager.removeHomeCommentResult();
                break;
            case R.id.tv_use_feedback:
                skip(HomeCommentFeedbackActivity.class, false);

                break;
            case R.id.btn_free_test_paper:
                //生成免费试卷，直接跳转到试卷做题界面
                if (homeCommentResultBean != null) {
                    // goToQuestionActivity ends with finish(), so this path also writes the result
                    // to the cache.
                    goToQuestionActivity(homeCommentResultBean.getPaper(), 101);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // The back button and goToQuestionActivity both close the screen through here, so the
        // result shown last is cached before the screen goes. A null result is skipped.
        if (homeCommentResultBean != null) {
            Log.d(TAG, "finish: save1");
            cacheManager.putHomeCommentResult(homeCommentResultBean);
        }
        super.finish();
    }

    /**
     * Copies the paper's fields into extras, sets two shared static values, picks the target
     * screen, starts it and then closes this one.
     */
    private void goToQuestionActivity(TestPaperBean testBean, int answer_mode) {
        Intent intent = new Intent();
        intent.putExtra("paperid", testBean.p_id);
        intent.putExtra("p_title", testBean.p_title);
        intent.putExtra("p_time", testBean.p_time);
        intent.putExtra("show_analysis", testBean.show_analysis);
        intent.putExtra("answer_mode", answer_mode);
        intent.putExtra("tname", testBean.tname);
        intent.putExtra("qualified", testBean.qualified);
        intent.putExtra("is_remind", testBean.is_remind);
        intent.putExtra("pass_info", testBean.pass_info);
        intent.putExtra("nopass_info", testBean.nopass_info);
        intent.putExtra("good_info", testBean.good_info);

        KLog.i("paperid = " + testBean.p_id);
        KLog.i("p_title = " + testBean.p_title);
        // These static values are set before startActivity, so they are already in place when the
        // next screen starts.
        QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;

        // When the static test-type mark equals 2, the exam preparation screen opens instead, and
        // it does not receive the isHomeComment extra.
        if (SelfTestingFragment.positionMarkTestType == 2) {
            //跳转考试准备界面
            intent.setClass(context, ExamPrepareActivity.class);
        } else {
            intent.setClass(context, QuestionActivityNew.class);
            intent.putExtra("isHomeComment", true);
        }
        SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;
        startActivity(intent);
        finish();
    }

    /**
     * 判断是否登录，未登录时跳转登录界面
     */
    private boolean mIsLogin() {
        // Returns true when the user is not logged in, after opening the login screen. False means
        // the user is already logged in.
        if (!User.hasLogin(context)) {
            skip(LoginActivity.class, false);
            return true;
        }
        return false;
    }

    /**
     * Updates the unread badge from a new-message broadcast. A missing count extra shows 0, and
     * the badge is made visible even then.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //接收新消息通知
            int noReadCount = intent.getIntExtra("noReadCount", 0);//新消息数量
            String content = intent.getStringExtra("content");//新消息内容
            //更新新消息数量
            unread_msg_num.setVisibility(View.VISIBLE);
            unread_msg_num.setText(noReadCount + "");
            LogUtils.i("新消息内容:" + content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a receiver instance exists.
        if (receiver == null)
            return;
        unregisterReceiver(receiver);
    }
}
