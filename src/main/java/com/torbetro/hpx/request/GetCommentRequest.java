/*
 * Request bound to the getComment endpoint and answered as GetCommentResponse; its one parameter
 * is the offline course id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.GetCommentResponse;

/**
 * 线下课：课程点评获取接口
 */
@Action(action = "/course/course/getComment")
@CorrespondingResponseEntity(correspondingResponseClass = GetCommentResponse.class)

public class GetCommentRequest extends BaseRequestEntity {

    /**
     * offline_course_id : 客户端为签到模块使用，值为线下课的id
     */
    private String offline_course_id;

    /**
     * Returns null until setOffline_course_id has been called, since the field has no initial
     * value.
     */
    public String getOffline_course_id() {
        return offline_course_id;
    }

    public void setOffline_course_id(String offline_course_id) {
        this.offline_course_id = offline_course_id;
    }
}
