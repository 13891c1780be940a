// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.builder): the parts every request builder collects.
package com.sobot.chat.core.http.builder;

import com.sobot.chat.core.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    /**
     * Nothing here fills headers, so requests carry no added headers. The library's builder offers
     * addHeader for this.
     */
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();
}
