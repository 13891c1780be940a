/*
 * Request entity that pairs its endpoint path with OfflineCourseInfoResponse and names one course
 * within one class by two string ids.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.OfflineCourseInfoResponse;

/**
 * 线下课详情
 */
@Action(action = "/course/custom/offlineCourseInfo")
@CorrespondingResponseEntity(correspondingResponseClass = OfflineCourseInfoResponse.class)
public class OfflineCourseInfoRequest extends BaseRequestEntity {
    /**
     * Both ids start null until their setters run.
     */
    private String course_id;
    private String class_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
