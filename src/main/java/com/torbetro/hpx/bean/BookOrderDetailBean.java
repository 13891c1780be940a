/*
 * Wraps a code and a message around a nested DataBean that holds order, goods, postage, logistics
 * and receiver fields. Every field is reached through a getter and setter pair that stores and
 * returns the value unchanged. getData returns null until setData assigns a DataBean, so callers
 * must check it before reading any nested field.
 */
package com.torbetro.hpx.bean;

public class BookOrderDetailBean {
    /**
     * code is a String, so it has to be compared as text rather than as a number.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class is static nested, so it can be created without an outer BookOrderDetailBean.
     * Prices and totals are Strings, while num, is_postage, crm_order_type, take_goods_status and
     * logistics are ints that read 0 when unset.
     */
    public static class DataBean {
        private String goods_img;
        private String list_price;
        private String name;
        private String specification_name;
        private int num;
        private String postage_price;
        private int is_postage;
        private int crm_order_type;
        /**
         * total_price is stored exactly as given; nothing here derives it from list_price, num or
         * postage_price.
         */
        private String total_price;
        /**
         * status is text while take_goods_status is an int, so check which type you have before
         * comparing either one with a literal.
         */
        private String status;
        private String order_end_time;
        private String logistics_num;
        private String logistics_company;
        private int take_goods_status;
        /**
         * u_area, u_address, u_phone and u_name are separate Strings; none of them is combined
         * with another here.
         */
        private String u_area;
        private String u_address;
        private String u_phone;
        private String u_name;

        /**
         * logistics is an int, separate from the String fields logistics_num and
         * logistics_company, and its accessors sit apart from theirs.
         */
        private int logistics;

        /**
         * These accessors appear before the order_id field they use, which Java allows because a
         * method may refer to a field declared later in the class.
         */
        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        /**
         * Being declared after its accessors does not change order_id's default of null.
         */
        private String order_id;

        public int getLogistics() {
            return logistics;
        }

        public void setLogistics(int logistics) {
            this.logistics = logistics;
        }

        public String getU_area() {
            return u_area;
        }

        public void setU_area(String u_area) {
            this.u_area = u_area;
        }

        public String getU_address() {
            return u_address;
        }

        public void setU_address(String u_address) {
            this.u_address = u_address;
        }

        public String getU_phone() {
            return u_phone;
        }

        public void setU_phone(String u_phone) {
            this.u_phone = u_phone;
        }

        public String getU_name() {
            return u_name;
        }

        public void setU_name(String u_name) {
            this.u_name = u_name;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecification_name() {
            return specification_name;
        }

        public void setSpecification_name(String specification_name) {
            this.specification_name = specification_name;
        }

        public String getList_price() {
            return list_price;
        }

        public void setList_price(String list_price) {
            this.list_price = list_price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getPostage_price() {
            return postage_price;
        }

        public void setPostage_price(String postage_price) {
            this.postage_price = postage_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        public int getIs_postage() {
            return is_postage;
        }

        public void setIs_postage(int is_postage) {
            this.is_postage = is_postage;
        }

        public int getCrm_order_type() {
            return crm_order_type;
        }

        public void setCrm_order_type(int crm_order_type) {
            this.crm_order_type = crm_order_type;
        }

        public String getLogistics_num() {
            return logistics_num;
        }

        public void setLogistics_num(String logistics_num) {
            this.logistics_num = logistics_num;
        }

        public String getLogistics_company() {
            return logistics_company;
        }

        public void setLogistics_company(String logistics_company) {
            this.logistics_company = logistics_company;
        }

        public int getTake_goods_status() {
            return take_goods_status;
        }

        public void setTake_goods_status(int take_goods_status) {
            this.take_goods_status = take_goods_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrder_end_time() {
            return order_end_time;
        }

        public void setOrder_end_time(String order_end_time) {
            this.order_end_time = order_end_time;
        }
    }
}
