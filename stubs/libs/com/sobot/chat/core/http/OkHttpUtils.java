// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http): request builders over the served OkHttp 3; callbacks run on the main thread.
package com.sobot.chat.core.http;

import android.os.Handler;
import android.os.Looper;

import com.sobot.chat.core.http.builder.GetBuilder;
import com.sobot.chat.core.http.builder.PostBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient okHttpClient;

    public static PostBuilder post() {
        return new PostBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
