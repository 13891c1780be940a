/*
 * Holds four values plus two booleans, isExpanded and isOpenedBefore, which both start false and
 * change only through their setters.
 */
package com.torbetro.hpx.bean;

public class ChapterPracticeGroupBean {

    private int g_classid;
    private int g_typeid;
    private String group_name;
    private int id;

    //是否该章节的试卷列表已展开
    private boolean isExpanded = false;

    //之前是否开放过
    private boolean isOpenedBefore = false;

    /**
     * setExpanded never touches this flag, so once it is set true it stays true after the list
     * collapses.
     */
    public boolean isOpenedBefore() {
        return isOpenedBefore;
    }

    public void setOpenedBefore(boolean openedBefore) {
        isOpenedBefore = openedBefore;
    }

    /**
     * This flag is independent of isOpenedBefore; changing it does not record anything in that
     * field.
     */
    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public int getG_classid() {
        return g_classid;
    }

    public void setG_classid(int g_classid) {
        this.g_classid = g_classid;
    }

    public int getG_typeid() {
        return g_typeid;
    }

    public void setG_typeid(int g_typeid) {
        this.g_typeid = g_typeid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
