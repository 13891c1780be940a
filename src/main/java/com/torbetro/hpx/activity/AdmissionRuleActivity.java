/*
 * Shows the rules screen for an exam paper and turns a fetched paper into an answering session. In
 * after-class practice mode the paper is requested at once; otherwise the request waits for the
 * agree button. A successful exam-info response stores the questions in QuestionDatabase and
 * writes the resume point into this activity's own intent. That same intent is then forwarded to
 * AnsweringActivity.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.AnsweringActivity;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.ExamQuestionEntity;
import com.torbetro.hpx.request.ExamInfoRequest;
import com.torbetro.hpx.response.ExamInfoResponse;
import com.torbetro.hpx.util.NetWorkStatusUtil;
import com.torbetro.hpx.util.ToastUtil;
import com.torbetro.hpx.utils.QuestionDatabase;

import java.util.List;

public class AdmissionRuleActivity extends BaseFragmentActivity {

    private int mPid;
    private String tTitle;
    private boolean isClassOver;//是否是课后练习

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_rule);
        // When the extras are missing, the screen falls back to entrance-test mode with pid 0.
        isClassOver = getIntent().getBooleanExtra("isClassOver", false);
        mPid = getIntent().getIntExtra("pid", 0);
        findViewById(R.id.btnAgreeStart).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getPaperData();
            }
        });
        if (isClassOver) {
            title.setText("课后练习");
            tTitle = "课后练习";
            // After-class practice skips the rules and requests the paper straight away; the agree
            // button stays wired, so the user can try again.
            getPaperData();
        } else {
            title.setText("入学测评");
            tTitle = "入学测评";
        }

    }

    private void getPaperData() {
        // Without a network only a toast is shown and no request is sent.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, R.string.no_net_tip);
            return;
        }
        ExamInfoRequest request = new ExamInfoRequest();
        request.setPid(mPid);
        makeRequest(request);
    }

    @Override
    public void handleSuccessResponse(String classTag, BaseResponseEntity response) {
        // The tag is the request path; responses to other requests are ignored here.
        if (classTag.equals("/newyixue/Exam/getExamInfo")) {
            ExamInfoResponse rep1 = (ExamInfoResponse) response;
            List<ExamQuestionEntity> questions = rep1.getQuestions_list();
            if (questions != null && questions.size() != 0) {
                //1.获取上一次做的位置
                getLastPosition(questions);
                //2.放入本地化数据
                QuestionDatabase.getInstance().setData(questions, false);

                //3.启动跳转
                Intent intent = getIntent();
                // Reusing the starting intent forwards every extra it arrived with, plus the
                // cardStatus and index extras written by getLastPosition.
                intent.setClass(this, AnsweringActivity.class);

                intent.putExtra("questionType", Constants.QuestionType.exam);//设置模拟标识
                intent.putExtra("AnswerType", Constants.AnswerType.EXAM);//设置答题卡标识
                intent.putExtra("pid", mPid);
                intent.putExtra("title", tTitle);
                intent.putExtra("ptime", rep1.getUse_time());
                startActivity(intent);
                // The entrance-test screen stays behind the answer screen; the after-class one is
                // closed so Back skips it.
                if (isClassOver)
                    finish();
            } else {
                ToastUtil.showShort(this, "暂无试卷");
            }
        }
    }

    /**
     * Picks the last question with a non-empty user selection: answers on questions 0, 1 and 4 of
     * six give index 4, and no answers give 0. The card status is always set to halfway.
     */
    private void getLastPosition(List<ExamQuestionEntity> questions) {
        int lastPosition = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getUser_select() != null && questions.get(i).getUser_select().size() > 0) {
                lastPosition = i;
            }
        }
        getIntent().putExtra("cardStatus", Constants.AnswerCardStatus.halfway);
        if (lastPosition != 0) {
            getIntent().putExtra("index", lastPosition);
        } else {
            getIntent().putExtra("index", 0);
        }
    }


}
