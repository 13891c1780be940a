package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.bean.BuyedCourseBean;

/**
 * 我购买的所有课程
 */
@Action(action = "/User/Agreement/myCourse")
@CorrespondingResponseEntity(correspondingResponseClass = BuyedCourseBean.class)
public class MyCourseRequest extends BaseRequestEntity {
}
