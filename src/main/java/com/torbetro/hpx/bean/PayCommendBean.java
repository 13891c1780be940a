/*
 * Public string fields for one comment entry, including the user's nickname, icon and content
 * text.
 */
package com.torbetro.hpx.bean;

public class PayCommendBean {

    public String id;
    public String create_time;
    public String status;
    public String u_id;
    public String d_id;
    public String user_nicename;
    public String user_icon;
    public String content;
}
