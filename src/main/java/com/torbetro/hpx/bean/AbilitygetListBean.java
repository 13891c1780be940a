/*
 * Holds a list of entries, each with a cid, a title, an is_learn int and a v_iscc string. There
 * are only getters, so values default to null or 0 until filled from outside.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class AbilitygetListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cid;
        private String title;
        /**
         * Stored as an int, so an absent value reads as 0.
         */
        private int is_learn;
        private String v_iscc;

        public String getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_learn() {
            return is_learn;
        }

        public String getV_iscc() {
            return v_iscc;
        }
    }
}
