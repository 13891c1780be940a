/*
 * Describes one course with public fields that are read and written directly, plus a TeacherBean
 * list whose entries use getters and setters.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class CourseNewBean {
    public String id;
    public String title;
    public String study_info;
    public String img;
    public String live_type;
    public boolean is_collect;
    /**
     * isOld is a plain public boolean that defaults to false; nothing here sets it, so a caller
     * that needs it true must assign it.
     */
    public boolean isOld;
    public List<TeacherBean> teachers;

    public static class TeacherBean {
        private String avatar;
        private String name_teacher;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName_teacher() {
            return name_teacher;
        }

        public void setName_teacher(String name_teacher) {
            this.name_teacher = name_teacher;
        }
    }
}
