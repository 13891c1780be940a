/*
 * Wraps a list of read-only DataBean entries whose fields are all Strings, including id and
 * read_num.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class HomeNewestBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String tags;
        private String column_name;
        /**
         * read_num is text, not a number, so sorting or summing by it needs a parse by the caller.
         */
        private String read_num;
        /**
         * android and android_share are separate Strings, and this class keeps no link between
         * them.
         */
        private String android;
        private String android_share;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTags() {
            return tags;
        }

        public String getColumn_name() {
            return column_name;
        }

        public String getRead_num() {
            return read_num;
        }

        public String getAndroid() {
            return android;
        }

        public String getAndroid_share() {
            return android_share;
        }
    }
}
