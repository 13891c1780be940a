/*
 * Teacher or course record used as an ILIVE_BEAN list item, with every value held as a public
 * String. The interface methods expose thumb as the image, d_title as the title and d_date as the
 * time, while the teacher name is fixed text.
 */
package com.torbetro.hpx.fragment.video.bean;

import com.torbetro.hpx.fragment.video.ILIVE_BEAN;

import java.io.Serializable;

public class LiveTeacherBean implements Serializable, ILIVE_BEAN {

    public String listorder;
    public String d_status;
    public String d_title;
    public String d_style;
    public String d_desc;
    public String d_dd_recommendesc;
    public String d_price;
    public String d_star;
    public String d_address;
    public String d_id;
    public String teacher_id;
    public String d_date;
    public String d_duration;
    public String thumb;
    public String class_id;
    public String d_typeid;
    public String d_createtime;
    public String stage;
    public String stageinfo;

    @Override
    public String getImageUrl() {
        return thumb;
    }

    @Override
    public String getTitle() {
        return d_title;
    }

    @Override
    public String getTime() {
        return d_date;
    }

    @Override
    public String getTeacherName() {
        return "示例学院讲师";
    }

    @Override
    public int getType() {
        // Type 1 separates these items from LiveNowBean, which returns 0.
        return 1;
    }
}
