/*
 * Serializable group of course videos with an id, a name and a list of video history items. It
 * also carries two flags, for expanded and opened-before state, both false at creation.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

/**我的课程分组**/
public class MyCourseGroupBean implements Serializable {

    public String id;
    public String livename;
    public boolean isExpanded = false;
    public boolean isOpenedBefore = false;
    /**
     * toString embeds the list's string form, which includes each item's own toString, or "null"
     * when the list is unset.
     */
    public List<MyCourseItemBean> video_history;

    @Override
    public String toString() {
        return "MyCourseGroupBean{" +
                "id='" + id + '\'' +
                ", livename='" + livename + '\'' +
                ", video_history=" + video_history +
                ", isExpanded=" + isExpanded +
                ", isOpenedBefore=" + isOpenedBefore +
                '}';
    }
}
