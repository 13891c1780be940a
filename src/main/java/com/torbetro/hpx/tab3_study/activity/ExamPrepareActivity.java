/*
 * Shows the details of an exam before it starts and launches the answering screen. The title,
 * duration, exam type and pass score come as string extras on the launching intent. Starting the
 * exam forwards that same intent, with every extra it carries, to QuestionActivityNew.
 */
package com.torbetro.hpx.tab3_study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.QuestionActivityNew;
import com.torbetro.hpx.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 考试测试准备界面
 */
public class ExamPrepareActivity extends BaseActivity {
    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;//标题
    @ViewInject(R.id.tv_exam_time)
    TextView tv_exam_time;//考试时长
    @ViewInject(R.id.tv_exam_type)
    TextView tv_exam_type;//考试类型
    @ViewInject(R.id.tv_exam_pass_score)
    TextView tv_exam_pass_score;//合格分数
    @Override
    protected void initView(Bundle savedInstanceState) {
       setContentView(R.layout.activity_exam_prepare);
       // Injection must follow setContentView so the annotated TextViews are bound before they are
       // filled below.
       ViewUtils.inject(this);
       Intent intent = getIntent();
        // A missing extra yields null, so the label is left empty.
        tv_top_title.setText(intent.getStringExtra("p_title"));
        tv_exam_time.setText(intent.getStringExtra("p_time"));
        tv_exam_type.setText(intent.getStringExtra("tname"));
        tv_exam_pass_score.setText(intent.getStringExtra("qualified"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.llBack, R.id.btn_begin_answer})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
                break;
            case R.id.btn_begin_answer:
                // The incoming intent is reused instead of a new one, so all its extras reach the
                // question screen unchanged.
                Intent intent = getIntent();
                intent.setClass(context, QuestionActivityNew.class);
                startActivity(intent);
                break;
        }
    }
}
