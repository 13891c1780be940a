/*
 * Ad entry with an attached subject id, an enrollment count and a total count. Each is held as a
 * plain int with a getter and setter; the picture URL and link type come from BaseAdBean.
 */
package com.torbetro.hpx.ad;

public class AdCourseBean extends BaseAdBean {

    private int link_subject;//	绑定的课程ID或试卷ID	int
    private int bk_count;
    private int total_count;

    public int getLink_subject() {
        return link_subject;
    }

    public void setLink_subject(int link_subject) {
        this.link_subject = link_subject;
    }

    public int getBk_count() {
        return bk_count;
    }

    public void setBk_count(int bk_count) {
        this.bk_count = bk_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }
}
