/*
 * Serializable holder of course detail values, a list of PicBean entries and one ShareBean.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class PayCourseIndroBean implements Serializable{

    public String d_id;
    public String class_id;
    public String teacher_name;
    public String deadline;
    public String d_title;
    public String thumb;
    public String d_price;
    public String d_desc;
    public int is_collect;
    public String total_count;
    public String d_typeid;
    public String d_style;
    public String line_price;
    public int is_learn;
    public List<PicBean> pic_desc; // 新版班型详情图片数组
    public ShareBean share; // 转发分享数据
    public int need_address;
    public String stage;
    public String stageinfo;
    public int free_num;
    public String bk_count; // 错题练习数量

    /**
     * Public and also exposed through getYike and setYike, so both routes share one value.
     */
    public String yike;

    public String getYike() {
        return yike;
    }

    public void setYike(String yike) {
        this.yike = yike;
    }

    /**
     * A non-static inner class, so each ShareBean holds a reference to an enclosing
     * PayCourseIndroBean and can only be created through one; PicBean below is static and has no
     * such tie.
     */
    public class ShareBean implements Serializable{

        public String status;
        public String coupon;
        public String num;
    }
    
    // 图片数据
    public static class PicBean implements Serializable{

        public String url;
        public String alt;
    }
    
}
