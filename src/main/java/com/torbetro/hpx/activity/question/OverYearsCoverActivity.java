/*
 * Cover screen for past exam papers. Its two buttons open QuestionCardActivity in the start state,
 * differing only in AnswerType (EXAM or TEST), and then close the cover.
 */
package com.torbetro.hpx.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.common.ui.BaseFragmentActivity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.R;
import com.torbetro.hpx.config.Constants;

/**
 * 历年真题封面
 */
public class OverYearsCoverActivity extends BaseFragmentActivity {

    private TextView test;
    private TextView exap;
    private TextView count;
    private TextView score;
    private TextView name;
    private TextView time;
    private ImageView bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over_years_cover);
        title.setText("历年真题");
        initView();
    }

    private void initView() {
        bg = (ImageView) findViewById(R.id.bg);
        name = (TextView) findViewById(R.id.name);
        count = (TextView) findViewById(R.id.count);
        score = (TextView) findViewById(R.id.score);
        time = (TextView) findViewById(R.id.time);
        exap = (TextView) findViewById(R.id.exap);
        test = (TextView) findViewById(R.id.test);
        // The new Intent carries only AnswerType and cardStatus, so the card screen reads
        // questionType, title and pid as their defaults: null, null and 0.
        exap.setOnClickListener(new View.OnClickListener() { //模拟考试
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverYearsCoverActivity.this, QuestionCardActivity.class);
                intent.putExtra("AnswerType", Constants.AnswerType.EXAM);
                intent.putExtra("cardStatus", Constants.AnswerCardStatus.start);
                startActivity(intent);
                // Finishing the cover means Back from the card screen does not return here.
                finish();
            }
        });
        test.setOnClickListener(new View.OnClickListener() { //真题测试
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OverYearsCoverActivity.this, QuestionCardActivity.class);
                intent.putExtra("AnswerType", Constants.AnswerType.TEST);
                intent.putExtra("cardStatus", Constants.AnswerCardStatus.start);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * This screen sends no requests, so there is nothing to handle.
     */
    @Override
    public void handleSuccessResponse(String url, BaseResponseEntity mResponse) {

    }
}
