// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.callback): the response body as text.
package com.sobot.chat.core.http.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends BaseCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}
