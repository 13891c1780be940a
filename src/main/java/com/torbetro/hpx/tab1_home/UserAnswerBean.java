/*
 * Holds one answer to a question, with the picked options stored as positions in the question's
 * shuffled order. Correctness is checked by mapping each key in q_result to its position in
 * mQuestion.getShuffledIndexes() and comparing those positions with mSelectedAnswers, for the
 * whole answer in isCorrect() or for one option in isCorrect(int). getTip uses the same mapping to
 * spell both answer sets as letters, followed by the analysis text.
 */
package com.torbetro.hpx.tab1_home;

import android.text.TextUtils;

import com.torbetro.hpx.bean.PaperBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserAnswerBean implements Serializable {
    public List<Integer> mSelectedAnswers;
    public PaperBean.Question mQuestion;
    public int mPosition;
    public boolean mFinished = false;
    public List<String> mShuffledAnswers;
    public List<String> mShuffledIndexes;

    public UserAnswerBean() {
        mSelectedAnswers = new ArrayList<>();
    }

    public boolean isCorrect() {
        // A question without answer keys counts as incorrect, as does an empty selection or an
        // empty key list.
        if (mQuestion != null && mQuestion.q_result == null) {
            return false;
        }
        if (mSelectedAnswers.isEmpty() || mQuestion.q_result.size() < 1) {
            return false;
        }

        if (!TextUtils.isEmpty(mQuestion.q_codeid) && mQuestion.q_codeid.equals("1")) {//多选题
            // Counts must match first, so picking a subset or a superset of the keys fails before
            // any positions are compared.
            if (mSelectedAnswers.size() != mQuestion.q_result.size()) {
                return false;
            }
            List<Integer> tempAnswers = new ArrayList<>();
            for (String s : mQuestion.q_result) {
                tempAnswers.add(mQuestion.getShuffledIndexes().indexOf(s));
            }

            // Both lists are sorted so selection order does not matter; this reorders
            // mSelectedAnswers itself. For example, keys at positions [2, 0] and picks [0, 2] both
            // become [0, 2] and match.
            Collections.sort(tempAnswers);
            Collections.sort(mSelectedAnswers);
            for (int i = 0; i < tempAnswers.size(); i++) {
                if (tempAnswers.get(i) != mSelectedAnswers.get(i)) {
                    return false;
                }
            }
            return true;
        } else { //单选题
            return mSelectedAnswers.get(0) == mQuestion.getShuffledIndexes().indexOf(mQuestion.q_result.get(0));
        }
    }

    /**
     * Tells whether the option shown at position index is one of the keys, for marking single
     * options rather than the whole answer.
     */
    public boolean isCorrect(int index) {
        if (mQuestion.q_result == null || mQuestion.q_result.size() < 1) {
            return false;
        }
        if (!TextUtils.isEmpty(mQuestion.q_codeid) && mQuestion.q_codeid.equals("1")) {//多选题
            List<Integer> tempAnswers = new ArrayList<>();
            for (String s : mQuestion.q_result) {
                tempAnswers.add(mQuestion.getShuffledIndexes().indexOf(s));
            }
            return tempAnswers.contains(index);
        } else { //单选题
            return index == mQuestion.getShuffledIndexes().indexOf(mQuestion.q_result.get(0));
        }
    }

    public String getTip() {
        StringBuilder sb = new StringBuilder();
        // Returns null when there is no question or no keys.
        if (mQuestion == null || mQuestion.q_result == null) {
            return null;
        }
        List<Integer> tempAnswers = new ArrayList<>();
        for (String s : mQuestion.q_result) {
            tempAnswers.add(mQuestion.getShuffledIndexes().indexOf(s));
        }
        Collections.sort(tempAnswers);
        Collections.sort(mSelectedAnswers);

        sb.append("正确答案是");
        for (int i = 0; i < tempAnswers.size(); i++) {
            // Positions become letters by offset from 'A': position 0 is A and 2 is C, so sorted
            // keys [0, 2] print as A and C with the separator between them.
            sb.append((char) (tempAnswers.get(i) + (int) 'A'));
            if (i < tempAnswers.size() - 1) {
                sb.append("、");
            }
        }
        sb.append("，您的答案是");
        for (int i = 0; i < mSelectedAnswers.size(); i++) {
            sb.append((char) (mSelectedAnswers.get(i) + (int) 'A'));
            if (i < mSelectedAnswers.size() - 1) {
                sb.append("、");
            }
        }

        // A null or empty analysis gets a fixed no-analysis line instead.
        if (TextUtils.isEmpty(mQuestion.q_analyze)) {
            sb.append("\n\n暂无解析\n");
        } else {
            sb.append("\n\n解析\n\n" + mQuestion.q_analyze + "\n");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "UserAnswerBean{" +
                "mSelectedAnswers=" + mSelectedAnswers +
                ", mQuestion=" + mQuestion +
                ", mPosition=" + mPosition +
                ", mFinished=" + mFinished +
                ", mShuffledAnswers=" + mShuffledAnswers +
                ", mShuffledIndexes=" + mShuffledIndexes +
                '}';
    }
}
