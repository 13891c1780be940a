/*
 * Request entity annotated with an action path and with QuestionMenuListResponse as its
 * corresponding response class; it holds a single string, type.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.QuestionMenuListResponse;

/**
 * 题库章节目录
 */
@Action(action = "/newyixue/index/getList")
@CorrespondingResponseEntity(correspondingResponseClass = QuestionMenuListResponse.class)
public class QuestionMenuListRequest extends BaseRequestEntity {
    /**
     * No accepted values are checked here; the field stays null until setType is called.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
