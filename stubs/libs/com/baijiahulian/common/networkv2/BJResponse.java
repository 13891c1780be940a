// Stand-in for BJResponse of the BaiJiaYun network library: an HTTP answer, over OkHttp's.
package com.baijiahulian.common.networkv2;

import java.io.IOException;

import okhttp3.Response;

public class BJResponse {
    private final Response response;

    BJResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public int code() {
        return response.code();
    }

    public String getResponseString() throws IOException {
        if (response.body() == null) return "";
        return response.body().string();
    }
}
