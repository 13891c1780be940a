// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.request): runs a built request with its own timeouts, sync or async.
package com.sobot.chat.core.http.request;

import com.sobot.chat.core.http.OkHttpUtils;
import com.sobot.chat.core.http.callback.BaseCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class RequestCall {
    private final HttpRequestBase httpRequest;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(HttpRequestBase request) {
        this.httpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    private Call buildCall(BaseCallback callback) {
        OkHttpClient.Builder client = OkHttpUtils.getOkHttpClient().newBuilder();
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connTimeOut > 0) {
            client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        return client.build().newCall(httpRequest.buildRequest(callback));
    }

    public Response execute() throws IOException {
        return buildCall(null).execute();
    }

    /**
     * A response other than 2xx, or one that cannot be parsed, ends in onError.
     */
    @SuppressWarnings("unchecked")
    public void enqueue(final BaseCallback callback) {
        buildCall(callback).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        error(call, new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    final Object result = callback.parseNetworkResponse(response);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    error(call, e);
                } finally {
                    response.close();
                }
            }

            private void error(final Call call, final Exception e) {
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }
}
