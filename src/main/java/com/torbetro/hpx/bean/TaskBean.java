/*
 * Holds a task's title and info text as two mutable strings with plain accessors and no checks, so
 * either may be null.
 */
package com.torbetro.hpx.bean;

public class TaskBean {
    private String task_title;
    private String task_info;

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_info() {
        return task_info;
    }

    public void setTask_info(String task_info) {
        this.task_info = task_info;
    }
}
