/*
 * Runs one HTTP request per execute() call on a new thread. The subclass supplies the encoded
 * parameters and turns the response stream into a result, which is posted to the listener on the
 * main thread. GET carries the parameters in the query string, and POST sends them as a form body.
 * A non-2xx status or any exception is only logged, so the listener hears nothing on failure.
 */
package com.torbetro.hpx.updateapp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 一次 HTTP 请求：在后台线程里请求 mRequestUrl，由子类把返回的流转成结果，成功后在主线程回调
 */
public abstract class BaseRequest<T> {
    private static final String TAG = "BaseRequest";

    protected String mRequestUrl;
    protected String mRequestType = "GET";
    protected boolean mIsEncry;
    private Map<String, String> mRequestParams;
    private OnRequestSuccessedListener mOnSuccessedListener;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread calls
     * execute.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnRequestSuccessedListener {
        void onRequestSucceed(Object object);
    }

    public void setRequestUrl(String requestUrl) {
        mRequestUrl = requestUrl;
    }

    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        mRequestParams = requestParams;
    }

    public Map<String, String> getRequestParams() {
        return mRequestParams;
    }

    public void setOnSuccessedListener(OnRequestSuccessedListener listener) {
        mOnSuccessedListener = listener;
    }

    /**
     * @param length 返回内容的长度，未知时为 -1
     */
    public abstract T handleResponse(InputStream stream, int length);

    protected abstract String parseRequestParams();

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // Called on the worker thread, so subclasses must not touch views here.
                    String params = parseRequestParams();
                    // Any type other than POST, in any letter case, is sent as GET.
                    boolean isPost = "POST".equalsIgnoreCase(mRequestType);
                    String url = mRequestUrl;
                    if (!isPost && params != null && !params.isEmpty()) {
                        // Example: "/a?x=1" with params "y=2" becomes "/a?x=1&y=2"; without a "?"
                        // it becomes "/a?y=2".
                        url += (url.contains("?") ? "&" : "?") + params;
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(isPost ? "POST" : "GET");
                    // Waits 15 s to connect and 30 s between reads before throwing, which ends in
                    // the catch below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    // A POST with null params sends no body. An empty string still sends an empty
                    // body with the form content type.
                    if (isPost && params != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(params.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = connection.getResponseCode();
                    // Statuses outside 200–299 stop here after logging, and finally still
                    // disconnects.
                    if (code < 200 || code >= 300) {
                        Log.e(TAG, "request " + mRequestUrl + " failed: " + code);
                        return;
                    }
                    // The stream is parsed on the worker thread, and the connection is
                    // disconnected right after posting. handleResponse must therefore read
                    // everything it needs before returning.
                    final T result = handleResponse(connection.getInputStream(), connection.getContentLength());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is read when the post runs, so one set or cleared after
                            // execute still applies.
                            if (mOnSuccessedListener != null) {
                                mOnSuccessedListener.onRequestSucceed(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "request " + mRequestUrl + " failed", e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 把 \\uXXXX 形式的转义还原成文字
     */
    protected String unicode2String(String str) {
        if (str == null || !str.contains("\\u")) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // Needs six characters from i (backslash, u and four hex digits), so i + 5 must be in
            // range. Example: backslash, u, 0, 0, 4, 1 become the single character A.
            if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u') {
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: keep it as it is
                }
            }
            // Reached for ordinary characters and for a backslash whose four digits aren't hex,
            // which is then copied as is.
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
