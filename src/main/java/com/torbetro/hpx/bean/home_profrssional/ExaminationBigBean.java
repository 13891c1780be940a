/*
 * Pairs a title with content, both fixed at construction and read through getters; there are no
 * setters, so an instance never changes.
 */
package com.torbetro.hpx.bean.home_profrssional;

/**
 * 考试指南的一节：标题与内容
 */
public class ExaminationBigBean {
    private String title;
    private String content;

    public ExaminationBigBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
