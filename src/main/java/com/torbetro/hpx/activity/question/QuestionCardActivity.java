/*
 * Answer card screen: groups the shared question list by qtype id and shows it through
 * QuestionCardAdapter. Tapping a card or the bottom button reopens AnsweringActivity at an index
 * by reusing the incoming Intent. cardStatus drives the bottom bar: start and go_on offer start or
 * continue, halfway sends the final record, and view_result hides the bar. In the submit state a
 * result dialog reports the score. For exam type, a successful final record leads to a report
 * request and then to AdmissionReportActivity.
 */
package com.torbetro.hpx.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.AdmissionReportActivity;
import com.torbetro.hpx.activity.question.adapter.QuestionCardAdapter;
import com.torbetro.hpx.alertDialog.AnswerResultDialog;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.entity.QuestionEntity;
import com.torbetro.hpx.request.ExamResultRequest;
import com.torbetro.hpx.request.SetRecordRequest;
import com.torbetro.hpx.response.ExamReportResponse;
import com.torbetro.hpx.util.AppUtils;
import com.torbetro.hpx.utils.QuestionDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 答题卡页面
 */
public class QuestionCardActivity extends BaseFragmentActivity {

    private Constants.QuestionType questionType;//试题类型
    private Constants.AnswerType answerType;//答题模式
    private TextView bottomButton;//底部文字
    private FrameLayout bottomLayout;//底部布局
    private Constants.AnswerCardStatus cardStatus;//答题卡状态
    /**
     * A TreeMap keeps the sections in ascending qtype id order; each list keeps the questions'
     * original order.
     */
    private TreeMap<Integer, List<QuestionEntity>> questionMap = new TreeMap<>();//试题集合
    /**
     * Ends as the highest index with a non-empty selection, or 0 if there is none.
     */
    private int lastIndex = 0;//最后一次答题位置
    private List<QuestionEntity> data; //试题数据
    private int pid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_card);
        data = QuestionDatabase.getInstance().getData();
        pid = getIntent().getIntExtra("pid", 0);
        String chapterTitle = getIntent().getStringExtra("title");
        answerType = (Constants.AnswerType) getIntent().getSerializableExtra("AnswerType");
        cardStatus = (Constants.AnswerCardStatus) getIntent().getSerializableExtra("cardStatus");
        questionType = (Constants.QuestionType) getIntent().getSerializableExtra("questionType");
        title.setText(chapterTitle);
        // Must run before adapter.setData so the map is filled and every question has its index.
        handlData();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final QuestionCardAdapter adapter = new QuestionCardAdapter(answerType, cardStatus);
        adapter.setData(questionMap);
        adapter.setListener(new QuestionCardAdapter.QuestionCardClickListener() {
            @Override
            public void onCardItemClick(int index) {
                // Reusing the Intent keeps extras such as pid, questionType and ptime; "index"
                // picks the page to open.
                Intent i = getIntent();
                i.setClass(QuestionCardActivity.this, AnsweringActivity.class);
                i.putExtra("index", index);
                startActivity(i);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
        bottomLayout = (FrameLayout) findViewById(R.id.bottom);
        bottomButton = (TextView) findViewById(R.id.bottom_button);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardStatus == Constants.AnswerCardStatus.halfway) {//交卷
                    setRecord("1");
                } else {//开始或者继续答题
                    // Resumes at the last answered question; if index 7 was the last answered,
                    // page 7 opens.
                    Intent i = getIntent();
                    i.setClass(QuestionCardActivity.this, AnsweringActivity.class);
                    i.putExtra("index", lastIndex);
                    startActivity(i);
                    finish();
                }
            }
        });
        if (cardStatus == Constants.AnswerCardStatus.submit) {//交卷时的处理
            // unAnswer is incremented only for answered questions, so it holds the answered count.
            // Example: 20 questions, 8 answered, 6 matching: total 20, unAnswer 8, correct 6,
            // wrong 2, score 6*100/8 = 75 by integer division.
            int total = data.size();
            int unAnswer = 0;
            int true_answers = 0;
            int false_answer = 0;

            for (QuestionEntity questionEntity : data) {
                if (questionEntity.getUser_select() != null && questionEntity.getUser_select().size() > 0) {
                    // A selection counts as correct when AppUtils.isListEqual returns true for it
                    // and the true answer.
                    if (AppUtils.isListEqual(questionEntity.getUser_select(), questionEntity.getTrue_answer())) {
                        true_answers++;
                    } else {
                        false_answer++;
                    }
                    unAnswer++;
                }
            }
            // Showing the dialog only when something is answered keeps the score division away
            // from zero.
            if (unAnswer != 0) {
                new AnswerResultDialog(this).builder().setTitle(getIntent().getStringExtra("title")).setData(total,
                        unAnswer, true_answers, false_answer, true_answers * 100 / unAnswer).setCancelable(true)
                        .setNegativeButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switching to view_result makes the adapter show results. The
                                // bottom layout is rebuilt for the new status.
                                adapter.setCardStatus(Constants.AnswerCardStatus.view_result);
                                cardStatus = Constants.AnswerCardStatus.view_result;
                                initButtomLayout();
                            }
                        }).show();
            }
        }
        // Builds the bar for the starting status; the dialog's button builds it again after
        // switching to view_result.
        initButtomLayout();

    }

    /**
     * Renumbers every question, then sends the record with the same ptype and id mapping as
     * AnsweringActivity, marked final with is_set "1".
     */
    private void setRecord(String isset) {//交卷动作
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIndex(i);
        }
        SetRecordRequest setRecordRequest = new SetRecordRequest();
        if (questionType == Constants.QuestionType.chapter) {
            setRecordRequest.setPtype("1");
            setRecordRequest.setChid(getIntent().getIntExtra("pid", 0));
        } else if (questionType == Constants.QuestionType.exam) {
            setRecordRequest.setPtype("5");
            setRecordRequest.setPid(getIntent().getIntExtra("pid", 0));
        }
        setRecordRequest.setUse_time(10);
        setRecordRequest.setCondition(AppUtils.getUserSelected(data));
        setRecordRequest.setIs_set("1");
        // The reply is handled in handleSuccessResponse under the setRecord path.
        makeRequest(setRecordRequest, false);
    }

    private void initButtomLayout() {//底部布局创建
        // Made visible first, so a bar hidden earlier by view_result would show again; statuses
        // without a case, such as submit, keep the current text.
        bottomLayout.setVisibility(View.VISIBLE);
        switch (cardStatus) {
            case start:
            case go_on:
                // lastIndex 0 shows "开始答题", so a card whose only answer is question 0 also shows
                // start.
                if (lastIndex == 0) {
                    bottomButton.setText("开始答题");
                } else {
                    bottomButton.setText("继续答题");
                }
                break;
            case view_result:
                bottomLayout.setVisibility(View.GONE);
                break;
            case halfway:
                bottomButton.setText("交卷并查看结果");
                break;
        }
    }

    private void handlData() {
        for (int i = 0; i < data.size(); i++) {
            QuestionEntity questionEntity = data.get(i);
            questionEntity.setIndex(i);
            if (questionEntity.getUser_select() != null && questionEntity.getUser_select()
                    .size() > 0) {
                this.lastIndex = i;
            }
            // The first question of a type creates that type's list; later ones append to it.
            if (questionMap.get(questionEntity.getQtype_id()) == null) {
                List<QuestionEntity> list = new ArrayList<>();
                list.add(questionEntity);
                questionMap.put(questionEntity.getQtype_id(), list);
            } else {
                questionMap.get(questionEntity.getQtype_id()).add(questionEntity);
            }
        }
    }

    @Override public void handleSuccessResponse(String url, BaseResponseEntity mResponse) {
        // After the final record, only exam type asks for a report; chapter practice stops here.
        if(url.equals("/newyixue/Exam/setRecord")){
            if (questionType== Constants.QuestionType.exam){
                getReportRequest();
            }
        }else if(url.equals("/newyixue/Exam/getRecord")){
            // The getRecord reply is cast to ExamReportResponse, passed to the report screen, and
            // then this screen closes.
            ExamReportResponse examReportResponse = (ExamReportResponse) mResponse;

            Intent i = new Intent(this, AdmissionReportActivity.class);
            i.putExtra("response", examReportResponse);
            startActivity(i);
            finish();
        }
    }

    private void getReportRequest() {
        ExamResultRequest request = new ExamResultRequest();
        // Uses pid read in onCreate, which is 0 when the extra is missing.
        request.setPid(pid);
        makeRequest(request);
    }
}
