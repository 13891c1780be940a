/*
 * Request entity that pairs its endpoint path with CourseAddCommentResponse and carries a course
 * id, a teacher id, a star value and the comment text, all as strings.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.CourseAddCommentResponse;

/**
 * 线下课：提交课程评价
 */
@Action(action = "/course/course/addComment")
@CorrespondingResponseEntity(correspondingResponseClass = CourseAddCommentResponse.class)
public class CourseAddCommentRequest extends BaseRequestEntity {
    /**
     * Every field is null until its setter runs.
     */
    private String offline_course_id;
    private String teacher_id;
    /**
     * star is text, not a number, so a numeric rating must be converted with String.valueOf or
     * similar before setStar.
     */
    private String star;
    private String comment;

    public String getOffline_course_id() {
        return offline_course_id;
    }

    public void setOffline_course_id(String offline_course_id) {
        this.offline_course_id = offline_course_id;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
