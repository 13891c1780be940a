/*
 * Carries the result of adding an order as one DataBean holding an order id, image, title, price,
 * line price and description, all Strings. It has getters only, so getData and each getter return
 * null for anything not written into its field.
 */
package com.torbetro.hpx.activity.aqcourse;

public class AqAddOrderBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        private String img;
        private String title;
        private String price;
        private String line_price;
        private String desc;

        public String getOrder_id() {
            return order_id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getLine_price() {
            return line_price;
        }

        public String getDesc() {
            return desc;
        }
    }
}
