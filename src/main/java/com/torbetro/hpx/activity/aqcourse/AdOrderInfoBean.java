/*
 * Wraps one order-info object under data, whose status, money, title, line price, description,
 * image and end time are all Strings read through getters. With no setters, any field not written
 * directly stays null, and a missing data object makes getData return null.
 */
package com.torbetro.hpx.activity.aqcourse;

public class AdOrderInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private String money;
        private String title;
        private String line_price;
        private String desc;
        private String img;
        private String order_end_time;

        public String getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }

        public String getLine_price() {
            return line_price;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getOrder_end_time() {
            return order_end_time;
        }
    }
}
