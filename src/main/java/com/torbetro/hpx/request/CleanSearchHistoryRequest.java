/*
 * Request bound to the delSearchHistory endpoint and answered with a plain BaseResponseEntity; its
 * one parameter is id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;

@Action(action = "/newyixue/Explain/delSearchHistory")
@CorrespondingResponseEntity(correspondingResponseClass = BaseResponseEntity.class)

public class CleanSearchHistoryRequest extends BaseRequestEntity {
    /**
     * id has package access, so classes in this package can also read it directly.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
