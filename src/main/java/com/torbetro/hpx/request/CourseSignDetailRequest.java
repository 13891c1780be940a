/*
 * Request bound to the getCourseSignIn endpoint and answered as CourseSignDetailResponse; it
 * selects one offline course by offline_course_id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.CourseSignDetailResponse;

/**
 * 获取签到列表
 */
@Action(action = "/course/course/getCourseSignIn")
@CorrespondingResponseEntity(correspondingResponseClass = CourseSignDetailResponse.class)

public class CourseSignDetailRequest extends BaseRequestEntity {
    /**
     * Null unless setOffline_course_id is called; it is the only parameter this request declares.
     */
    private String offline_course_id;
    public String getOffline_course_id() {
        return offline_course_id;
    }

    public void setOffline_course_id(String offline_course_id) {
        this.offline_course_id = offline_course_id;
    }
}
