// Stand-in for the BaiJiaYun network library's call: one request, run on OkHttp's threads.
package com.baijiahulian.common.networkv2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BJNetCall {
    private final Call call;
    private final File downloadDir;

    BJNetCall(Call call, File downloadDir) {
        this.call = call;
        this.downloadDir = downloadDir;
    }

    public void executeAsync(Object tag, final BJNetCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onResponse(new BJResponse(response));
            }
        });
    }

    /** Saves the body under the last part of the address's path in the download folder. */
    public void executeAsync(Object tag, final BJDownloadCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BJResponse bjResponse = new BJResponse(response);
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onFailure(new HttpException(response.code(), response.message(), bjResponse));
                    return;
                }
                String name = call.request().url().pathSegments().get(call.request().url().pathSize() - 1);
                File file = new File(downloadDir, name.isEmpty() ? "download" : name);
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int n;
                    while ((n = in.read(buffer)) >= 0) {
                        out.write(buffer, 0, n);
                        read += n;
                        callback.onProgress(read, total);
                    }
                } catch (IOException e) {
                    callback.onFailure(new HttpException(e));
                    return;
                }
                callback.onDownloadFinish(bjResponse, file);
            }
        });
    }
}
