/*
 * Keeps the questions a user answered next to their answers for one paper, and rebuilds a
 * PaperBean from them with each question's shuffled order restored. add saves the shuffle state on
 * the answer, and getPaperBean replays it.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab1_home.UserAnswerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TestResultBean implements Serializable {

	public List<PaperBean.Question> mQuestions = new ArrayList<PaperBean.Question>();

	public List<UserAnswerBean> mAnswers = new ArrayList<UserAnswerBean>(); // 用户答案（与题目一一对应）

	public int mP_id;

	public void add(PaperBean.Question question, UserAnswerBean mAnswer, int p_id) {
		mQuestions.add(question);
		mAnswers.add(mAnswer);
		// Each call overwrites the paper id, so the last add wins.
		mP_id = p_id;

		mAnswer.mShuffledAnswers = question.getShuffledAnswers();
		mAnswer.mShuffledIndexes = question.getShuffledIndexes();
	}

	public PaperBean getPaperBean() {
		PaperBean bean = new PaperBean();

		bean.questions = mQuestions;
		bean.p_id = mP_id;

		for (int i = 0; i < mQuestions.size(); i++) {
			UserAnswerBean mUserAnswerBean = mAnswers.get(i);
			// The answer at index i must belong to question i, because add appends to both lists
			// together.
			mQuestions.get(i).shuffleWithLastState(mUserAnswerBean.mShuffledAnswers, mUserAnswerBean.mShuffledIndexes);
		}

		return bean;
	}
}
