package com.torbetro.hpx.bean;

/**
 * Only user_id_crm and remarks are mapped. The other sample fields are not kept.
 */
public class GetMallOrderInfoBean {

    /**
     * shop_id : 2890
     * format_id : 11076
     * number : 1
     * user_id_crm : 204527
     * TONUMBER : null
     * DATETIME : null
     * remarks : 历史水料
     */

    public String user_id_crm;
    public String remarks;
}
