/*
 * Extends BaseResponseEntity and is Serializable; besides its String fields it has an int
 * agree_status that reads 0 until set and an imgList of strings that stays null until assigned.
 */
package com.torbetro.hpx.bean;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.io.Serializable;
import java.util.List;

public class BuyedCourseBean extends BaseResponseEntity implements Serializable {
    public String id;
    public String title;
    public String img;
    public String is_give;
    public String class_id;
    public String protocol_id;
    public String status;
    public String create_time;
    public String time_end;
    public String time_start;
    public int agree_status;
    public List<String> imgList;

}
