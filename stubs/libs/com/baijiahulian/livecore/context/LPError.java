// Stand-in for LPError of the BaiJiaYun live SDK: an error code with its message.
package com.baijiahulian.livecore.context;

import rx.Observable;

public class LPError {
    private final long code;
    private final String message;

    public LPError(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LPError getNewError(long code, String message) {
        return new LPError(code, message);
    }

    public static LPError getNewError(Throwable throwable) {
        if (throwable instanceof LPException) {
            return ((LPException) throwable).getError();
        }
        return new LPError(-1, throwable.getMessage());
    }

    public long getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** Carries an LPError through an Observable's error channel. */
    public static class LPException extends RuntimeException {
        private final LPError error;

        public LPException(LPError error) {
            super(error.getMessage());
            this.error = error;
        }

        public LPError getError() {
            return error;
        }
    }
}
