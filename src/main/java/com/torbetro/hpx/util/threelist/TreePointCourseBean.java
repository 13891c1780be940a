/*
 * Serializable holder for a title, an sid and two TreePoint lists, list and mavList.
 */
package com.torbetro.hpx.util.threelist;

import java.io.Serializable;
import java.util.List;

/*直播课列表接口返回 专为直播课程列表设计 把列表和图书嵌入一条数据中返回 */
public class TreePointCourseBean implements Serializable {
    public List<TreePoint> list;

    public String title;

    public String sid;

    public List<TreePoint> mavList;

}
