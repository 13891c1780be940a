/*
 * Serializable entry in a course's video history, holding six string fields: an id, a name, a
 * creation time, an ordering value, a hidden flag and a related formal course id. It also holds a
 * list of video entries.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class MyCourseItemBean implements Serializable{

    public String video_history_id;
    public String video_history_name;
    public String create_time;
    public String listorder;
    public String is_hidden;
    public String formal_course_id;
    /**
     * Each element is a CourseItemLetterBean. toString nests their own output, so printing an item
     * prints every entry, including its token.
     */
    public List<CourseItemLetterBean> info;

    @Override
    public String toString() {
        return "MyCourseItemBean{" +
                "video_history_id='" + video_history_id + '\'' +
                ", video_history_name='" + video_history_name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", listorder='" + listorder + '\'' +
                ", is_hidden='" + is_hidden + '\'' +
                ", formal_course_id='" + formal_course_id + '\'' +
                ", info=" + info +
                '}';
    }
}
