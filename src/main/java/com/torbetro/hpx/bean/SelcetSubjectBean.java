/*
 * Maps a response made of an int code, a message and a list of read-only sid/sname entries.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class SelcetSubjectBean {
    /**
     * code is an int here and defaults to 0 when absent, unlike the String code in the book beans.
     */
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sid;
        private String sname;

        public String getSid() {
            return sid;
        }

        public String getSname() {
            return sname;
        }
    }
}
