// Stand-in for CC Live's DWLiveException (com.bokecc.sdk.mobile.live.Exception): a live or replay error with its code.
package com.bokecc.sdk.mobile.live.Exception;

import com.bokecc.sdk.mobile.exception.ErrorCode;

public class DWLiveException extends Exception {
    private final ErrorCode errorCode;

    public DWLiveException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
