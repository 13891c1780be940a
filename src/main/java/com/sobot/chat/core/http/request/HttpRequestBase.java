/*
 * Base for HTTP requests: it stores url, tag, params and headers and fills a shared
 * Request.Builder with url, tag and headers during construction. Subclasses supply the body and
 * the final Request. buildRequest chains buildRequestBody, then wrapRequestBody, then
 * buildRequest(RequestBody). buildCall hands this object to a RequestCall.
 */
package com.sobot.chat.core.http.request;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.sobot.chat.core.http.callback.BaseCallback;
import com.sobot.chat.core.http.utils.HttpLogger;

/**
 * Description: 子类扩展需要实现的方法
 */

public abstract class HttpRequestBase {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * Already holds url, tag and any headers by the time a subclass builds on it.
     */
    protected Request.Builder requestBuilder = new Request.Builder();


    protected HttpRequestBase(String url, Object tag,
                              Map<String, String> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;

        if (url == null) {
            HttpLogger.error("url can not be null.");
        }

        initRequest();
    }

    private void initRequest() {
        requestBuilder.url(url).tag(tag);
        addHeaders();
    }

    public RequestCall buildCall() {
        return new RequestCall(this);
    }
    public Request buildRequest(BaseCallback callback) {
        return buildRequest(wrapRequestBody(buildRequestBody(), callback));
    }
    protected abstract RequestBody buildRequestBody();

    /**
     * Hook that by default returns the body unchanged and ignores callback.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final BaseCallback callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    protected void addHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // With null or empty headers the builder's headers are left untouched. Otherwise they are
        // replaced as a whole.
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }

        requestBuilder.headers(builder.build());
    }
}
