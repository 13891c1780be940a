// Stand-in for the project's xUtils 2 HttpUtils_2 (com.lidroid.xutils): sends requests over OkHttp 3 and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils_2 {

    public static final HttpCache sHttpCache = new HttpCache();

    private static final int DEFAULT_CONN_TIMEOUT = 15 * 1000;
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private int timeout;

    public HttpUtils_2() {
        this(DEFAULT_CONN_TIMEOUT);
    }

    public HttpUtils_2(int connTimeout) {
        this.timeout = connTimeout;
    }

    public HttpUtils_2 configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = (params == null ? new RequestParams() : params).toOkHttpRequest(method, url);
        } catch (IllegalArgumentException e) {
            postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
            return;
        }
        final String key = request.url().toString();
        postStart(main, callBack);
        if (sHttpCache.isEnabled(method)) {
            final String cached = sHttpCache.get(key);
            if (cached != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(new ResponseInfo<T>((T) cached));
                        }
                    }
                });
                return;
            }
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() >= 300) {
                        String reason = reasonOf(response);
                        postFailure(main, callBack, new HttpException(reason), reason);
                        return;
                    }
                    final byte[] bytes = body == null ? new byte[0] : body.bytes();
                    final String result = new String(bytes, body != null && body.contentType() != null
                            && body.contentType().charset() != null ? body.contentType().charset()
                            : java.nio.charset.StandardCharsets.UTF_8);
                    if (sHttpCache.isEnabled(method)) {
                        sHttpCache.put(key, result);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onLoading(bytes.length, bytes.length, false);
                                callBack.onSuccess(new ResponseInfo<T>((T) result));
                            }
                        }
                    });
                } catch (IOException e) {
                    postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /**
     * Downloads url into target. With autoResume an existing partial file is continued by a range
     * request; with autoRename the file takes the name the server gives in Content-Disposition.
     */
    public void download(String url, String target, boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(target);
        final long existing = autoResume && file.exists() ? file.length() : 0;
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (existing > 0) {
                builder.header("Range", "bytes=" + existing + "-");
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
            return;
        }
        postStart(main, callBack);
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (response.code() == 416 && existing > 0) {
                        postSuccess(main, callBack, file);
                        return;
                    }
                    if (response.code() >= 300 || body == null) {
                        String reason = reasonOf(response);
                        postFailure(main, callBack, new HttpException(reason), reason);
                        return;
                    }
                    boolean append = existing > 0 && response.code() == 206;
                    long offset = append ? existing : 0;
                    long length = body.contentLength();
                    final long total = length < 0 ? -1 : length + offset;
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    long current = offset;
                    long lastReported = current;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (current - lastReported >= 64 * 1024) {
                                lastReported = current;
                                postLoading(main, callBack, total, current);
                            }
                        }
                    }
                    postLoading(main, callBack, total < 0 ? current : total, current);
                    File result = file;
                    String name = autoRename ? fileNameOf(response.header("Content-Disposition")) : null;
                    if (name != null && !name.equals(file.getName())) {
                        File renamed = new File(file.getParentFile(), name);
                        if (!renamed.exists() && file.renameTo(renamed)) {
                            result = renamed;
                        }
                    }
                    postSuccess(main, callBack, result);
                } catch (IOException e) {
                    postFailure(main, callBack, new HttpException(e), String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private OkHttpClient client() {
        return BASE_CLIENT.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static String reasonOf(Response response) {
        String message = response.message();
        return message == null || message.isEmpty() ? "HTTP " + response.code() : message;
    }

    private static String fileNameOf(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + 9).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end).trim();
        }
        if (name.startsWith("\"") && name.endsWith("\"") && name.length() > 1) {
            name = name.substring(1, name.length() - 1);
        }
        return name.isEmpty() || name.contains("/") ? null : name;
    }

    private static void postStart(Handler main, final RequestCallBack<?> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
    }

    private static void postLoading(Handler main, final RequestCallBack<?> callBack, final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    private static void postSuccess(Handler main, final RequestCallBack<File> callBack, final File file) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(new ResponseInfo<File>(file));
                }
            }
        });
    }

    private static void postFailure(Handler main, final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }
}
