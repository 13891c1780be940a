// Stand-in for HttpException of the BaiJiaYun network library: a failed request, with the HTTP code (-1 when no answer came) and the answer if any.
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    private final int code;
    private final BJResponse response;

    public HttpException(int code, String message, BJResponse response) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.code = -1;
        this.response = null;
    }

    public int getCode() {
        return code;
    }

    public BJResponse getResponse() {
        return response;
    }
}
