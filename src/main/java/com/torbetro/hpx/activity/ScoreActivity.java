/*
 * Shows the score and total score of a submitted paper, taken from intent extras, and decides
 * where the user returns to. The static QuestionActivityNew.ENTER_PAGE is read in three places:
 * the return button label, whether the see-answer button shows, and the return target. llBack,
 * btn_return and the back key all go through handleReturn, while the see-answer button sets a
 * static flag on SelfTestingFragment and finishes.
 */
package com.torbetro.hpx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.LoadingDialog;
import com.torbetro.hpx.base.BaseActivity;
import com.torbetro.hpx.fragment.SelfTestingFragment;
import com.socks.library.KLog;

public class ScoreActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout llBack;
	private TextView tv_top_title, tv_paper_name, tv_score, tv_totalScore;
	Button btn_return;
	private View btn_see_answer;

	String p_title;
	private int show_analysis;

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.aty_score);

		llBack = (LinearLayout) findViewById(R.id.llBack);
		btn_return = (Button) findViewById(R.id.btn_return);
		// If ENTER_PAGE matches neither constant, the label from the layout stays.
		if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE) {
			btn_return.setText("返回自测");
		}else if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_ANSWER_RECORD_DETAIL) {
			btn_return.setText("返回答题记录");
		}

		tv_top_title = (TextView) findViewById(R.id.tv_top_title);
		tv_paper_name = (TextView) findViewById(R.id.tv_paper_name);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_totalScore = (TextView) findViewById(R.id.tv_totalScore);
		btn_see_answer = findViewById(R.id.btn_see_answer);
	}

	@Override
	protected void initData() {
		super.initData();

		tv_top_title.setText("答题结果");

		Intent intent = getIntent();
		p_title = intent.getStringExtra("p_title");
		String totalScore = intent.getStringExtra("totalScore");
		String score = intent.getStringExtra("score");
		// Defaults to 2 when the extra is absent; only 1 shows the see-answer button, and only
		// when ENTER_PAGE is the paper-database value.
		show_analysis = intent.getIntExtra("show_analysis", 2);
		tv_paper_name.setText(p_title);
		tv_score.setText("得分：" + score + "分");
		KLog.e("########"+score);
		tv_totalScore.setText("总分：" + totalScore + "分");
		tv_paper_name.setText(p_title);
		if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE) {
			btn_see_answer.setVisibility(show_analysis == 1 ? View.VISIBLE : View.GONE);
		}else if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_ANSWER_RECORD_DETAIL) {
			btn_see_answer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListener() {
		super.setListener();
		llBack.setOnClickListener(this);
		btn_return.setOnClickListener(this);
		btn_see_answer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llBack:
			case R.id.btn_return:
				handleReturn();
				break;
			case R.id.btn_see_answer:
				// The static flag is set before finish, so it is already true once this screen
				// closes.
				SelfTestingFragment.allowSeeAnswerAfterSubmitScore=true;
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDialog.dismissProgressDialog();
	}

	/**
	 * A back key down goes through handleReturn and is consumed, so it never reaches the default
	 * handling that would just finish this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			handleReturn();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * When ENTER_PAGE matches neither constant nothing happens, so the back key and both return
	 * controls leave the user on this screen.
	 */
	private void handleReturn() {
		if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE) {
			skip(TestPaperActivityByCZ.class, true);
		}else if(QuestionActivityNew.ENTER_PAGE==QuestionActivityNew.ENTER_PAGE_OF_PAPER_ANSWER_RECORD_DETAIL) {
			skip(PaperRecordActivity.class, true);
		}
	}
}
