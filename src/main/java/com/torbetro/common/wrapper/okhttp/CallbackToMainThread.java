/*
 * Wraps an OkHttp Callback so that both of its methods run through a Handler bound to the
 * context's main looper. A failure while reading the body is passed on as onFailure. An
 * IOException thrown by the wrapped onResponse on the main thread is also turned into onFailure.
 */
package com.torbetro.common.wrapper.okhttp;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Hands an OkHttp result to the wrapped callback on the main thread. The body is read on the
 * network thread first, so the callback can read it on the main thread.
 */
public class CallbackToMainThread implements Callback {

    private final Callback callback;
    private final Handler handler;

    public CallbackToMainThread(Callback callback, Context context) {
        this.callback = callback;
        this.handler = new Handler(context.getMainLooper());
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(call, e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        final Response buffered;
        // A response without a body is passed on unchanged.
        if (body == null) {
            buffered = response;
        } else {
            byte[] bytes;
            try {
                // bytes reads the whole body and closes it. The copy built below holds those bytes
                // with the same content type, so it can still be read on the main thread.
                bytes = body.bytes();
            } catch (IOException e) {
                onFailure(call, e);
                return;
            }
            buffered = response.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(call, buffered);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                }
            }
        });
    }
}
