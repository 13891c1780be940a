// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.request): a GET request.
package com.sobot.chat.core.http.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends HttpRequestBase {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return requestBuilder.get().build();
    }
}
