/*
 * Holds one exam entry: an int cid, a subject string, a long exam time and an int during time,
 * each with a getter and setter. The next reference lets entries be chained into a singly linked
 * list, which ends where next is null.
 */
package com.torbetro.hpx.bean.course;

public class ExamTimeBean {

    private int cid;
    private String exam_subject;
    private long exam_time;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getExam_subject() {
        return exam_subject;
    }

    public void setExam_subject(String exam_subject) {
        this.exam_subject = exam_subject;
    }

    public long getExam_time() {
        return exam_time;
    }

    public void setExam_time(long exam_time) {
        this.exam_time = exam_time;
    }

    private int during_time;

    public int getDuring_time() {
        return during_time;
    }

    public void setDuring_time(int during_time) {
        this.during_time = during_time;
    }

    ExamTimeBean next;

    public ExamTimeBean getNext() {
        return next;
    }

    public void setNext(ExamTimeBean next) {
        this.next = next;
    }
}
