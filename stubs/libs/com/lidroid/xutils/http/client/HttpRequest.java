// Stand-in for xUtils 2 (com.lidroid.xutils): holds the HTTP methods that HttpUtils_2 sends.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
