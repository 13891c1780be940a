/*
 * Response holding a course list of HomePublicCourseInfo. The getter returns the stored list
 * itself, so it is null when the list was never set.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.hpx.entity.HomePublicCourseInfo;

import java.util.List;

public class BespokeListResponse extends BaseResponseEntity {

    private List<HomePublicCourseInfo> course;
    public List<HomePublicCourseInfo> getCourse() {
        return course;
    }

    public void setCourse(List<HomePublicCourseInfo> course) {
        this.course = course;
    }


}
