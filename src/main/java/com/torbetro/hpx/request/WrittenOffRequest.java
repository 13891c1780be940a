/*
 * Request entity that carries only an action path and a cause string, with no corresponding
 * response class declared.
 */
package com.torbetro.hpx.request;

import com.torbetro.common.wrapper.request.Action;
import com.torbetro.common.wrapper.request.BaseRequestEntity;

/**
 * 注销帐号
 */
@Action(action = "/user/login/writtenOff")
public class WrittenOffRequest extends BaseRequestEntity {
    private String cause;

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
