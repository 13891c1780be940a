/*
 * Request entity annotated with an action path and with SignHistoryResponse as its corresponding
 * response class; its only data is class_id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.response.SignHistoryResponse;

/**
 * 线下课签到记录
 */
@Action(action = "/course/course/signList")
@CorrespondingResponseEntity(correspondingResponseClass = SignHistoryResponse.class)
public class SignHistoryRequest extends BaseRequestEntity {
    /**
     * Stays null until setClass_id is called; no format is enforced here.
     */
    private String class_id;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
