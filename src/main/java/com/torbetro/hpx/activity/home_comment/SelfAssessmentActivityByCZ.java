/*
 * Runs a self assessment one question at a time. Each question comes from HomePageNetMaster and is
 * shown as a numbered title with its options in a ListView; the chosen option arrives as a local
 * broadcast carrying its position. Each answer is stored as a letter under the current question
 * id, and that id is then used to fetch the following question. When none comes back, all answers
 * are packed into a JSON string and passed to the results screen. currentQuestionInfoBean and
 * currentQuestionIndex hold the state shared between the first load and each later step, and
 * leaving by the back key or the back row goes through a confirmation dialog.
 */
package com.torbetro.hpx.activity.home_comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.SelfAssessmentResultsActivity;
import com.torbetro.hpx.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hpx.adapter.HomePageCommentQuestionItemAdapter;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.bean.HomeCommentQuestionInfoBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br>功能：自身测评</br>
 */
public class SelfAssessmentActivityByCZ extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.tv_question_title)
    TextView tv_question_title;
    @ViewInject(R.id.lv_answer_options)
    ListView lv_answer_options;

    private HomePageNetMaster homePageNetMaster;
    private int currentQuestionIndex = 0;
    /**
     * Question id to answer letter; a repeated id overwrites the earlier answer.
     */
    private Map<String, String> uAnswers = new HashMap<>();
    private HomeCommentQuestionInfoBean currentQuestionInfoBean;

    /**
     * Action the receiver listens for; senders put the chosen option's position in the "position"
     * extra.
     */
    public static final String ACTION_SELFASSESSMENTACTIVITYBYCZ_LOAD_NEXT = "ACTION_SELFASSESSMENTACTIVITYBYCZ_LOAD_NEXT";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selfassessment_bycz);
        // Must follow setContentView so the annotated views can be found; until this runs those
        // fields are null.
        ViewUtils.inject(this);
        tv_top_title.setText("自身测评");

        homePageNetMaster = new HomePageNetMaster(this);

        // Registered here and unregistered in onDestroy; the receiver field itself is declared
        // next to onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra arrives as -1 and is passed on unchanged.
                int position = intent.getIntExtra("position",-1);
                loadNext(position);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, 
        new IntentFilter(ACTION_SELFASSESSMENTACTIVITYBYCZ_LOAD_NEXT));
    }

    private void loadNext(int position) {
        // The position becomes a capital letter by adding 65: position 0 gives 'A', 2 gives 'C'.
        // It is stored before the request, so the answer is kept even when this was the last
        // question.
        uAnswers.put(currentQuestionInfoBean.getComment_question_id(), String.valueOf((char) (position + 65)));
        homePageNetMaster.getHomeCommentQuestion(currentQuestionInfoBean.getComment_question_id(), new CacheManager.SingleBeanResultObserver<HomeCommentQuestionInfoBean>() {
            @Override
            public void result(HomeCommentQuestionInfoBean bean) {
                // A null bean, or one without a title, means there is no next question, and the
                // test ends.
                if (bean != null && bean.getTitle_question() != null) {
                    currentQuestionInfoBean = bean;
                    // Counts displayed questions; it starts at 1 in initData, so the second
                    // question shows as "2.".
                    currentQuestionIndex++;
                    tv_question_title.setText(currentQuestionIndex + "." + bean.getTitle_question());
                    List<String> content_question = bean.getContent_question();
                    // A new adapter is built for each question, since its option list differs.
                    HomePageCommentQuestionItemAdapter homePageCommentQuestionItemAdapter = new HomePageCommentQuestionItemAdapter(SelfAssessmentActivityByCZ.this, content_question);
                    lv_answer_options.setAdapter(homePageCommentQuestionItemAdapter);

                } else
                    skip("answers", getAnswers(), SelfAssessmentResultsActivity.class, true);
            }

            @Override
            public void error() {
                // Errors are only logged. The current question stays on screen and its answer is
                // already in uAnswers, so choosing again overwrites it and re-sends the request.
                Log.d(TAG, "error: ");
            }
        });
    }

    /**
     * 从map中读出答案
     *
     * @return 答案
     */
    private String getAnswers() {
        // Builds a JSON object by hand, one "id":"letter" pair per entry, with commas only between
        // pairs. For example, two answers give {"12":"A","15":"C"}, and an empty map gives {}.
        // Pairs follow HashMap iteration order, not question order.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        int count = 0;
        for (Map.Entry<String, String> stringStringEntry : uAnswers.entrySet()) {
            String question = stringStringEntry.getKey();
            String answer = stringStringEntry.getValue();
            if (count > 0)
                sb.append(",\"" + question + "\":\"" + answer + "\"");
            else
                sb.append("\"" + question + "\":\"" + answer + "\"");
            count++;
        }
        sb.append("}");
        Log.d(TAG, "getAnswers: " + sb.toString());
        return sb.toString();
    }


    @Override
    protected void initData() {
        // Passes "0" instead of a current id. The reply is displayed as question 1 and becomes the
        // id that loadNext sends for the next one; a null reply leaves the screen empty.
        homePageNetMaster.getHomeCommentQuestion("0", new CacheManager.SingleBeanResultObserver<HomeCommentQuestionInfoBean>() {
            @Override
            public void result(HomeCommentQuestionInfoBean b) {
                if (b != null) {
                    currentQuestionInfoBean = b;
                    currentQuestionIndex = 1;
                    tv_question_title.setText(currentQuestionIndex + "." + b.getTitle_question());
                    List<String> content_question = b.getContent_question();
                    HomePageCommentQuestionItemAdapter homePageCommentQuestionItemAdapter = new HomePageCommentQuestionItemAdapter(SelfAssessmentActivityByCZ.this, content_question);
                    lv_answer_options.setAdapter(homePageCommentQuestionItemAdapter);
                }
            }

            @Override
            public void error() {
                Log.d(TAG, "error: ");
            }
        });
    }


    @OnClick(R.id.llBack)
    @Override
    public void onClick(View v) {
        // Both the back row and the back key go through the confirmation dialog instead of closing
        // directly.
        myFinish();
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    /**
     * 弹出确认对话框，确认后关闭activity
     */
    public void myFinish() {
        new DialogFactory.TipDialogBuilder(context)
                .message("确定要退出测评吗？退出后之前的记录将失效")
                .negativeButton("取消", null)
                .positiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button closes the activity; the cancel button has no
                        // listener.
                        finish();
                    }
                }).build().create();
    }
    private BroadcastReceiver receiver;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no broadcasts reach this instance after it
        // is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
