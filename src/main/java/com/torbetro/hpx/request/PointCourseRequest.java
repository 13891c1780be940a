package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.PointCourseResponse;

/**
 * 获取我的重点
 */
@Action(action = "/Course/Course/pointCourse")
@CorrespondingResponseEntity(correspondingResponseClass = PointCourseResponse.class)
public class PointCourseRequest extends BaseRequestEntity {

}
