// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.callback): turns a response into T and reports it on the main thread.
package com.sobot.chat.core.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseCallback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * Upload progress from 0 to 1.
     */
    public void onProgress(float progress) {
    }

    /**
     * Download progress from 0 to 1 of total bytes.
     */
    public void inProgress(float progress, long total) {
    }
}
