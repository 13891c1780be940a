/*
 * Holds a paper's public fields and its Question list. Each Question lazily builds a shuffled view
 * of its options as two parallel lists, so any position gives both the option text and its
 * original letter. A saved order restored before the first getter call means no shuffle happens.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一套试卷及其题目；本地缓存的试卷 JSON 也按此解析
 */
public class PaperBean implements Serializable {
    public int id;
    public int p_id;
    public String c_id;
    public String p_title;
    public int p_score;
    public String p_time;
    public int p_total_question;
    public String p_sum_questions;
    public int p_result_num;
    public String p_updatetime;
    public List<Question> questions;

    /**
     * Returns a new PaperBean with every field at its default, so questions is null.
     */
    public static PaperBean testGetPaper2() {
        return new PaperBean();
    }

    /**
     * 一道题：q_anwsers 为选项（原始顺序），选项编号依次为 "A"、"B"…，q_result 为正确选项的编号
     */
    public static class Question implements Serializable {
        public int q_id;
        public int p_id;
        public String q_title;
        public String q_analyze;
        public String q_codeid;
        public List<String> q_anwsers;
        public List<String> q_result;
        public List<Integer> q_select;

        /**
         * Both lists stay null until shuffle or shuffleWithLastState sets them, and shuffle checks
         * only shuffledAnswers, so the two must always be set together.
         */
        private List<String> shuffledAnswers;
        private List<String> shuffledIndexes;

        /**
         * 打乱后的选项，首次取时打乱一次
         */
        public List<String> getShuffledAnswers() {
            shuffle();
            return shuffledAnswers;
        }

        /**
         * 与 getShuffledAnswers 一一对应的原始选项编号
         */
        public List<String> getShuffledIndexes() {
            shuffle();
            return shuffledIndexes;
        }

        /**
         * 恢复上次的打乱顺序
         */
        public void shuffleWithLastState(List<String> answers, List<String> indexes) {
            // Restores state only when both lists are given; if either is null, the current state
            // is kept, and a later getter still shuffles if nothing was set before.
            if (answers == null || indexes == null) {
                return;
            }
            shuffledAnswers = answers;
            shuffledIndexes = indexes;
        }

        private void shuffle() {
            if (shuffledAnswers != null) {
                return;
            }
            // Example: q_anwsers [x, y, z] with shuffled order [2, 0, 1] gives answers [z, x, y]
            // and indexes [C, A, B]. A null q_anwsers yields two empty lists, and these stay even
            // if options are added later.
            List<Integer> order = new ArrayList<>();
            int size = q_anwsers == null ? 0 : q_anwsers.size();
            for (int i = 0; i < size; i++) {
                order.add(i);
            }
            Collections.shuffle(order);
            List<String> answers = new ArrayList<>();
            List<String> indexes = new ArrayList<>();
            for (int i : order) {
                answers.add(q_anwsers.get(i));
                indexes.add(String.valueOf((char) ('A' + i)));
            }
            shuffledIndexes = indexes;
            shuffledAnswers = answers;
        }
    }
}
