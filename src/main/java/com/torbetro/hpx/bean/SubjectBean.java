/*
 * Holds one subject name, fixed at construction because there is no setter.
 */
package com.torbetro.hpx.bean;

/**
 * 课程详情中可选的科目
 */
public class SubjectBean {
    private String subject;

    public SubjectBean(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }
}
