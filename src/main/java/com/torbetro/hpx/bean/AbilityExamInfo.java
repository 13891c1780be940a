/*
 * Holds one result made of a pid, a record of three counters and a per-chapter list. There are
 * only getters, so fields keep Java defaults (0 or null) unless something outside this class fills
 * them.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class AbilityExamInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int pid;
        private RecordBean record;
        /**
         * Null, not empty, when the list was never filled.
         */
        private List<ChapterListBean> chapter_list;

        public int getPid() {
            return pid;
        }

        public RecordBean getRecord() {
            return record;
        }

        public List<ChapterListBean> getChapter_list() {
            return chapter_list;
        }
    }

    public static class RecordBean {
        /**
         * Three separate counters; none is derived from the others here.
         */
        private int no_count;
        private int do_count;
        private int false_count;

        public int getNo_count() {
            return no_count;
        }

        public int getDo_count() {
            return do_count;
        }

        public int getFalse_count() {
            return false_count;
        }
    }

    public static class ChapterListBean {
        private String chname;
        /**
         * true_count is paired with count for each chapter, so any ratio built from them needs a
         * check for a count of 0.
         */
        private int true_count;
        private int count;

        public String getChname() {
            return chname;
        }

        public int getTrue_count() {
            return true_count;
        }

        public int getCount() {
            return count;
        }
    }
}
