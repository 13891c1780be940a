/*
 * Maps a list response: a code and a message beside a data list. Each DataBean carries counters, a
 * nested ShareBean and a list of DetailsBean url/name pairs. All fields are read through getters
 * only, so a built instance cannot be changed through this API.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class BookListBean {
    private String code;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * lid, learn_number and is_learn are ints that default to 0, while code at the top is a
         * String.
         */
        private int lid;
        private String title;
        private String img_url;
        private String common;
        private int learn_number;
        private int is_learn;
        private ShareBean share;
        /**
         * details and share may be null, so check them before iterating or reading status.
         */
        private List<DetailsBean> details;

        public int getLid() {
            return lid;
        }

        public String getTitle() {
            return title;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getCommon() {
            return common;
        }

        public int getLearn_number() {
            return learn_number;
        }

        public int getIs_learn() {
            return is_learn;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class ShareBean {
            private String status;

            public String getStatus() {
                return status;
            }
        }

        public static class DetailsBean {
            private String url;
            private String name;

            public String getUrl() {
                return url;
            }

            public String getName() {
                return name;
            }
        }
    }
}
