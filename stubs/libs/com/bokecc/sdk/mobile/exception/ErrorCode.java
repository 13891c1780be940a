// Stand-in for CC Video's ErrorCode (com.bokecc.sdk.mobile.exception): the error kinds the app tells apart.
package com.bokecc.sdk.mobile.exception;

public enum ErrorCode {
    NETWORK_ERROR(101), PROCESS_FAIL(102), INVALID_REQUEST(103), HTTP_RESPONSE_ERROR(104),
    DOWNLOAD_AUTH_VERIFY_FAIL(105), DOWNLOAD_RESULT_FAIL(106);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int Value() {
        return value;
    }
}
