/*
 * Wraps a list of DataBean entries, each with getters and setters, so an entry can be built or
 * changed in place.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class FreeCourseTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sid;
        private String stitle;
        private String s_thumb;
        /**
         * is_cc is a String, not a boolean, so callers must test it by comparing strings.
         */
        private String is_cc;
        /**
         * is_collect is a real boolean read through getIs_collect, whereas is_learn below is an
         * int that defaults to 0; a value changed through setIs_collect stays only in this object.
         */
        private boolean is_collect;
        private int is_learn;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getStitle() {
            return stitle;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getS_thumb() {
            return s_thumb;
        }

        public void setS_thumb(String s_thumb) {
            this.s_thumb = s_thumb;
        }

        public String getIs_cc() {
            return is_cc;
        }

        public void setIs_cc(String is_cc) {
            this.is_cc = is_cc;
        }

        public boolean getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(boolean is_collect) {
            this.is_collect = is_collect;
        }

        public int getIs_learn() {
            return is_learn;
        }

        public void setIs_learn(int is_learn) {
            this.is_learn = is_learn;
        }
    }
}
