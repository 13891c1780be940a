package com.torbetro.common.wrapper.okhttp;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * Receives the result of a request on the main thread. action is the request's @Action path.
 */
public interface ResponseHandlerListener {

    void handleSuccessResponse(String action, BaseResponseEntity result);

    void handleErrorResponse(String action, int errorCode, String errorMsg);
}
