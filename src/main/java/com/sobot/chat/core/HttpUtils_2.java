/*
 * Wraps the OkHttpUtils builders in four request helpers reached through one shared instance: an
 * asynchronous form POST, a file download, a multipart upload and a blocking POST. Every request
 * adds from=2 and version=2.6.5 to the caller's parameters. The asynchronous helpers pass the
 * library's callbacks on to Callback2 or FileCallBack, giving the call's text and an id of -1 on
 * error.
 */
package com.sobot.chat.core;

import android.text.TextUtils;

import com.sobot.chat.core.http.OkHttpUtils;
import com.sobot.chat.core.http.builder.PostBuilder;
import com.sobot.chat.core.http.callback.FileCallback;
import com.sobot.chat.core.http.callback.StringCallback;
import com.sobot.chat.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HttpUtils_2 {
    private static HttpUtils_2 client;

    private HttpUtils_2() {
    }

    /**
     * Creates the instance on the first call and returns that same object after that.
     */
    public static HttpUtils_2 getInstance() {

        if (client == null) {
            client = new HttpUtils_2();
        }
        return client;
    }

    /**
     * Posts maps plus the fixed fields as a form, with 8-second connect, read and write timeouts.
     * The result reaches callback.onSuccess, and a failure reaches onError2.
     */
    public void doPost(Object tag, String url, Map<String, String> maps, final Callback2 callback) {
        printLog(url, maps);
        OkHttpUtils.post()
                .tag(tag)
                .url(url)
                .params(maps)
                .addParams("from", "2")
                .addParams("version", "2.6.5")
                .build()
                .readTimeOut(8000L)
                .writeTimeOut(8000L)
                .connTimeOut(8000L).enqueue(new StringCallback() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Call call, final Exception e1) {
                callback.onError2(e1, call.toString(), -1);

            }

        });
    }

    /**
     * Builds one log line and then drops its last two characters. With {a=1} the text "... url = u
     * a=1, " loses its trailing comma and space. With an empty map it loses the two spaces after
     * the url.
     */
    private void printLog(String url, Map<String, String> maps) {
        //请求参数日志
        StringBuilder sb = new StringBuilder();
        sb.append("sobot---请求参数： url = " + url + "  ");
        for (String key : maps.keySet()) {
            sb.append(key + "=" + maps.get(key) + ", ");
        }
        String requestTxt = sb.toString();
        LogUtils.i(requestTxt.substring(0, requestTxt.length() - 2));
    }

    /**
     * GETs url with the fixed fields and writes the body to file's absolute path, with 30-second
     * timeouts.
     */
    public void download(String url, File file, Map<String, String> maps, final FileCallBack callback) {

        OkHttpUtils.get()
                .url(url)
                .params(maps)
                .addParams("from", "2")
                .addParams("version", "2.6.5")
                .build()
                .connTimeOut(30000L)
                .readTimeOut(30000L)
                .writeTimeOut(30000L)
                .enqueue(new FileCallback(file.getAbsolutePath()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        callback.onError(e, call.toString(), -1);
                    }

                    @Override
                    public void onResponse(File response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        // Multiplies by 100 and truncates, so 0.257 becomes 25.
                        int j = (int) (100 * progress);
                        callback.inProgress(j);
                    }
                });
    }

    public interface FileCallBack {
        void onResponse(File response);

        void onError(Exception e, String call, int id);

        void inProgress(int progress);
    }

    /**
     * Posts a multipart request whose optional part is named "file" and carries the file's own
     * name, with 30-second timeouts.
     */
    public void uploadFile(Object tag, String url, Map<String, String> maps, String filePath, final Callback2 callback) {
        // Logging is skipped when maps is null, and filePath goes into the line.
        if (maps != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("sobot---请求参数： url = " + url + ", filePath=" + filePath + "  ");
            for (String key : maps.keySet()) {
                sb.append(key + "=" + maps.get(key) + ", ");
            }
            String requestTxt = sb.toString();
            LogUtils.i(requestTxt.substring(0, requestTxt.length() - 2));
        }
        PostBuilder postBuilder = OkHttpUtils.post();
        // A null or empty path attaches no file part, so only the form fields are sent.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            postBuilder.addFile("file", file.getName(), file);
        }
        postBuilder.url(url)
                .params(maps).tag(tag).addParams("from", "2")
                .addParams("version", "2.6.5").build().connTimeOut(30000L).readTimeOut(30000L).writeTimeOut(30000L).enqueue(new StringCallback() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e1) {
                callback.onError2(e1, call.toString(), -1);
            }

            @Override
            public void onProgress(float progress) {
                super.onProgress(progress);
                // Truncated percentage, so 0.5 gives 50.
                int j = (int) (100 * progress);
                callback.onProgress(j);
            }
        });


    }

    /**
     * Same request as doPost, but the Response comes back from execute() instead of through a
     * callback, and any IOException reaches the caller.
     */
    public Response doPostSync(Object tag, String url, Map<String, String> maps) throws IOException {
        printLog(url, maps);
        PostBuilder post = OkHttpUtils.post();
        Response response = post
                .tag(tag)
                .url(url)
                .params(maps)
                .addParams("from", "2")
                .addParams("version", "2.6.5")
                .build()
                .readTimeOut(8000L)
                .writeTimeOut(8000L)
                .connTimeOut(8000L).execute();
        return response;
    }

    /**
     * onProgress is called only by uploadFile, with whole percentages.
     */
    public interface Callback2 {
        void onSuccess(String response);

        void onError2(Exception e, String call, int id);

        void onProgress(int progress);
    }
}
