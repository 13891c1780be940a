/*
 * Builds OkHttp requests from a BaseRequestEntity and enqueues them on one shared client, so the
 * callback runs on an OkHttp worker thread unless it is wrapped. The parameters from getParams go
 * into the query string, a form body or a JSON body, depending on the method and the entry point.
 * makeDataRequest is the form POST that BaseFragment uses.
 */
package com.torbetro.common.wrapper.okhttp;

import com.alibaba.fastjson.JSON;
import com.torbetro.common.wrapper.request.BaseRequestEntity;
import com.torbetro.common.wrapper.request.Method;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends a BaseRequestEntity to the server: the URL is SERVER_URL plus the request's action, and
 * its fields are the parameters.
 */
public class OkHttpWrapper {

    public static final String SERVER_URL = "https://api.example";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    /**
     * The client is created lazily under the class lock, so all requests share one client.
     * Timeouts are 15 s to connect and 20 s to read or write.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String getUrl(BaseRequestEntity request) {
        // This is plain concatenation: an action "/a/b" gives SERVER_URL + "/a/b", and a request
        // class without @Action has an empty action that gives SERVER_URL itself.
        return SERVER_URL + request.getAction();
    }

    /**
     * GET puts the parameters in the query string, POST sends them as a form.
     */
    public static void makeRequest(BaseRequestEntity request, Method method, Callback callback) {
        Map<String, String> params = request.getParams();
        Request.Builder builder = new Request.Builder();
        if (method == Method.GET) {
            // addQueryParameter percent-encodes each key and value, so {id=1, q=a b} gives
            // ?id=1&q=a%20b.
            HttpUrl.Builder url = HttpUrl.get(getUrl(request)).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue());
            }
            builder.url(url.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Form fields are added in the map's iteration order, which the LinkedHashMap from
                // getParams keeps.
                form.add(entry.getKey(), entry.getValue());
            }
            builder.url(getUrl(request)).post(form.build());
        }
        getClient().newCall(builder.build()).enqueue(callback);
    }

    /**
     * The parameters are sent as one JSON object in the body; GET sends them as makeRequest does.
     */
    public static void makeJSONRequest(BaseRequestEntity request, Method method, Callback callback) {
        if (method == Method.GET) {
            makeRequest(request, method, callback);
            return;
        }
        // The JSON body holds the same string values as the form, so nested objects arrive as JSON
        // text inside a string field.
        RequestBody body = RequestBody.create(JSON_TYPE, JSON.toJSONString(request.getParams()));
        Request httpRequest = new Request.Builder().url(getUrl(request)).post(body).build();
        getClient().newCall(httpRequest).enqueue(callback);
    }

    public static void makeDataRequest(BaseRequestEntity request, Callback callback) {
        makeRequest(request, Method.POST, callback);
    }
}
