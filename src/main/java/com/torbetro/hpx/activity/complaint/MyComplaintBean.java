/*
 * Complaint-list response in which each DataBean exposes only a complaint id and a type name, both
 * Strings. getData returns null when no list was written.
 */
package com.torbetro.hpx.activity.complaint;

import java.util.List;

public class MyComplaintBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String complaint_id;
        private String type_name;

        public String getComplaint_id() {
            return complaint_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
