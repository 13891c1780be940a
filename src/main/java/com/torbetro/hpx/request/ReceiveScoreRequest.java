/*
 * Request bound to the MemberPoint receive endpoint and answered with a plain BaseResponseEntity;
 * its only parameter is an int id.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.BaseResponseEntity;
import com.torbetro.common.wrapper.request.CorrespondingResponseEntity;

/**
 * 领取积分
 */
@Action(action = "/memberPoint/MemberPoint/receive")
@CorrespondingResponseEntity(correspondingResponseClass = BaseResponseEntity.class)

public class ReceiveScoreRequest extends BaseRequestEntity {
    /**
     * Package-access int, so it reads 0 until setId is called.
     */
    int id;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
