/*
 * Serializable recommended-course entry; price, counts and thumbnail are all strings, so callers
 * must parse them before doing arithmetic.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

public class RecommendBean implements Serializable{

    public String d_id;
    public String d_price;
    public String d_title;
    public String bk_count;
    public String total_count;
    public String thumb;
}
