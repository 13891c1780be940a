/*
 * Public-field holder for one column's id, name, image, description and follow flag, with no
 * behaviour.
 */
package com.torbetro.hpx.bean;

public class FindFollowBean {
    public String id;
    public String column_id;
    public String column_name;
    public String column_img;
    public int is_follow;
    public String column_desc;
}
