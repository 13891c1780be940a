// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.bean): builds a deep link scheme://link?url=<url>&<custom params> that leads back into the app.
package com.hdhz.hezisdk.bean;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class HzSDKAppLinksBuilder {
    private String scheme = "hzsdk://";
    private final Map<String, String> params = new LinkedHashMap<>();

    public HzSDKAppLinksBuilder build(Context context) {
        return this;
    }

    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    public HzSDKAppLinksBuilder addCustomeParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public String buildUrl(String url) {
        StringBuilder link = new StringBuilder(scheme).append("link?url=").append(Uri.encode(url == null ? "" : url));
        for (Map.Entry<String, String> e : params.entrySet()) {
            link.append('&').append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
        }
        return link.toString();
    }
}
