/*
 * Wraps a DataBean holding one read-only detail String; either data or detail may be null.
 */
package com.torbetro.hpx.bean;

public class RemakeInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String detail;

        public String getDetail() {
            return detail;
        }
    }
}
