/*
 * Groups a titled list of BJYHistoryCourseChildBean items with an expanded flag that callers can
 * flip.
 */
package com.torbetro.hpx.bean;

import com.torbetro.hpx.video_baijiayun.history.BJYHistoryCourseChildBean;

import java.util.List;

public class HistoryCourseGroupBean {
    private String title;
    private List<BJYHistoryCourseChildBean> list;
    /**
     * Defaults to false, so a new group starts collapsed until setExpanded(true) is called.
     */
    private boolean expanded;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BJYHistoryCourseChildBean> getList() {
        return list;
    }

    public void setList(List<BJYHistoryCourseChildBean> list) {
        this.list = list;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
