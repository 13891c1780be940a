/*
 * Nests a title, one share record and a list of users under a data object. There are only getters,
 * so defaults hold until the fields are filled from outside.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class ActiveUserShareBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private ShareBean share;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ShareBean {
            private String coupon;
            /**
             * num is kept as an int, while coupon and status stay strings with no parsing here.
             */
            private int num;
            private String status;

            public String getStatus() {
                return status;
            }

            public String getCoupon() {
                return coupon;
            }

            public int getNum() {
                return num;
            }
        }

        public static class ListBean {
            /**
             * Each list entry carries only a mobile string and an icon string.
             */
            private String mobile;
            private String user_icon;

            public String getMobile() {
                return mobile;
            }

            public String getUser_icon() {
                return user_icon;
            }
        }
    }
}
