/*
 * Extends BaseEditBean with public fields for one order; most values, including money, ordertime
 * and paytime, are strings, while time_start and time_end are longs and several status-like values
 * are ints.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.tab5_my.bean.BaseEditBean;

public class OrderBean extends BaseEditBean {

    public String id;
    public String memberid;
    public String username;
    /**
     * An int, whereas the status field is a string, so the two cannot be compared directly.
     */
    public int logistics;
    public String receiving_id;
    public String title;
    public String ordertime;
    public String paytime;
    public String money;
    public String status;
    public String desc;
    public String order_sn;
    public String tname;
    public String type;
    public String c_type;
    public String thumb;
    public String pay_type;
    public String crm_order_type;
    public String teacher_id;
    public String k_id;
    public String postage_price;
    public String specification_name;
    public String xueyibao;
    public String line_price;
    /**
     * Longs, unlike the string ordertime and paytime, so mixing the two kinds of time needs
     * conversion.
     */
    public long time_start;
    public long time_end;
    public int course_type;
    public int is_about; // 是否关联订单
    public int lesson_count; // 订单中班型绑定的课时数量
    public int take_goods_status; // 收货状态
    public String mobile;
}
