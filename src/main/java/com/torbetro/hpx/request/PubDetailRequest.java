/*
 * Request entity annotated with a server action path and with PlayDetailInfo as its corresponding
 * response class; it carries one string, live_id, through a plain getter and setter.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;
import com.torbetro.hpx.entity.PlayDetailInfo;

/**
 * 公开课详情
 */
@Action(action = "/course/course/getPubDetail")
@CorrespondingResponseEntity(correspondingResponseClass = PlayDetailInfo.class)
public class PubDetailRequest extends BaseRequestEntity {
    /**
     * Holds whatever the caller sets; it stays null until setLive_id is called.
     */
    private String live_id;

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }
}
