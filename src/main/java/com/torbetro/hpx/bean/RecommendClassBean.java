/*
 * String-only recommendation record; counts such as total_count and bk_count arrive as text, and
 * the class holds no logic.
 */
package com.torbetro.hpx.bean;

public class RecommendClassBean {

    public String count;
    public String d_id;
    public String price;
    public String img;
    public String info;
    //点播课时总数
    public String total_count;
    public String bk_count;

}
