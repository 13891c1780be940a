/*
 * Request bound to the offline course exam papers endpoint. Its reply type is ExamEntity rather
 * than a Response class, and course_id selects the course.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.entity.ExamEntity;

@Action(action = "/exam/offlinecourseexam/papers")
@CorrespondingResponseEntity(correspondingResponseClass = ExamEntity.class)

public class OfflineCourseExamPapersRequest extends BaseRequestEntity {
    /**
     * Null until setCourse_id is called.
     */
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
