/*
 * Complaint-type list response in which each DataBean has an id and a name from getters. is_select
 * is the one field with a setter, so it can change after loading; it is false unless set.
 */
package com.torbetro.hpx.activity.complaint;

import java.util.List;

public class ComplaintTypeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type_id;
        private String type_name;
        private boolean is_select;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
