/*
 * Shows a test report passed in as the "response" Parcelable extra. Score, totals, accuracy, time
 * used, rank and statistics go into text views, and per-chapter results go into a RecyclerView fed
 * by the report's chapter list. The analysis button opens AnsweringActivity over the questions
 * held in the QuestionDatabase singleton, so it is visible only when that store has data. All
 * setup happens in onCreate.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.question.AnsweringActivity;
import com.torbetro.hpx.adapter.AdmissionReportExamPointAdapter;
import com.torbetro.hpx.config.Constants;
import com.torbetro.hpx.response.ExamReportResponse;
import com.torbetro.hpx.util.ParamsUtil;
import com.torbetro.hpx.utils.QuestionDatabase;

/**
 * 摸底测试报告：成绩、用时、排名与各考点的答对情况；可查看试题解析
 */
public class AdmissionReportActivity extends BaseFragmentActivity {

    private ExamReportResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_report);
        String reportTitle = getIntent().getStringExtra("title");
        // A missing or empty "title" extra gives the default title, and the analysis screen
        // receives the same title.
        final String pageTitle = TextUtils.isEmpty(reportTitle) ? "测评报告" : reportTitle;
        title.setText(pageTitle);
        response = getIntent().getParcelableExtra("response");
        // Without a report the toast shows, the views keep their layout defaults and the analysis
        // button is never wired.
        if (response == null) {
            showToast("暂无报告");
            return;
        }
        ((TextView) findViewById(R.id.tv_score)).setText(String.valueOf(response.getScore()));
        ((TextView) findViewById(R.id.tv_total_score)).setText("总分" + response.getTotal_score());
        ((TextView) findViewById(R.id.tv_accuracy)).setText(response.getAccuracy());
        ((TextView) findViewById(R.id.tv_true_count)).setText(response.getTrue_count() + "/" + response.getTotal_count());
        ((TextView) findViewById(R.id.tv_use_time)).setText(ParamsUtil.millsecondsToStr(response.getUse_time() * 1000));
        ((TextView) findViewById(R.id.tv_beat)).setText(response.getBeat());
        ((TextView) findViewById(R.id.tv_rank)).setText(response.getRankking());
        ((TextView) findViewById(R.id.tv_max)).setText(String.valueOf(response.getMax()));
        ((TextView) findViewById(R.id.tv_avg)).setText(String.valueOf(response.getAvg()));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The report's chapter list is handed to the adapter as it is; each row is one exam point.
        recyclerView.setAdapter(new AdmissionReportExamPointAdapter(this, response.getChapter_list()));

        // The button's visibility is read once here, so questions stored later do not show it.
        View tvAnalysis = findViewById(R.id.tv_analysis);
        // The questions of the report are those left in QuestionDatabase by the answering screens.
        tvAnalysis.setVisibility(QuestionDatabase.getInstance().getData().isEmpty() ? View.GONE : View.VISIBLE);
        tvAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exam question type with the RECITE answer type, starting at index 0, opens the
                // first stored question.
                Intent intent = new Intent(AdmissionReportActivity.this, AnsweringActivity.class);
                intent.putExtra("questionType", Constants.QuestionType.exam);
                intent.putExtra("AnswerType", Constants.AnswerType.RECITE);
                intent.putExtra("title", pageTitle);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * No request is made in this class, so this callback has nothing to handle.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity response) {

    }
}
