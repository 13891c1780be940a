// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.builder): a GET with the parameters in the query string.
package com.sobot.chat.core.http.builder;

import android.net.Uri;

import com.sobot.chat.core.http.request.GetRequest;
import com.sobot.chat.core.http.request.RequestCall;

import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            uri.appendQueryParameter(e.getKey(), e.getValue());
        }
        return new GetRequest(uri.build().toString(), tag, params, headers).buildCall();
    }
}
