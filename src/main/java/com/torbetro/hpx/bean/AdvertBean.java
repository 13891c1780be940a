/*
 * Extends BaseResponseEntity with public string fields for the ad and its targets, plus two ints.
 * Only is_point is private and accessed through a getter and a setter.
 */
package com.torbetro.hpx.bean;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 开屏广告；type：1 网页，2 课程，3 直播，4，20/21 课程详情
 */
public class AdvertBean extends BaseResponseEntity {
    public String aid;
    /**
     * A String, so compare it with "1", not with the number 1.
     */
    public String type;
    public String imgurl;
    public String aurl;
    public String courseid;
    public String tid;
    public String cid;
    public String live_id;
    public String live_name;
    public String room_id;
    public int bank_type;
    public int paper_id;
    private int is_point;

    public int getIs_point() {
        return is_point;
    }

    public void setIs_point(int is_point) {
        this.is_point = is_point;
    }
}
