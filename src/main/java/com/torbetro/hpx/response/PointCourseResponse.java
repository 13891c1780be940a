/*
 * Response entity wrapping the list of HomePublicCourseInfo items under course.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;

import java.util.List;

/**
 * 可用积分兑换的课程
 */
public class PointCourseResponse extends BaseResponseEntity {
    /**
     * Null until setCourse is called.
     */
    private List<HomePublicCourseInfo> course;

    public List<HomePublicCourseInfo> getCourse() {
        return course;
    }

    public void setCourse(List<HomePublicCourseInfo> course) {
        this.course = course;
    }
}
