/*
 * Holds a teacher's id and name plus a checked flag for the selection state; the flag starts
 * false, so a freshly built list shows nothing selected.
 */
package com.torbetro.hpx.entity;

/**
 * 筛选用的讲师
 */
public class TeacherEntity {
    private String teacher_id;
    private String name_teacher;
    private boolean checked;

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getName_teacher() {
        return name_teacher;
    }

    public void setName_teacher(String name_teacher) {
        this.name_teacher = name_teacher;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
