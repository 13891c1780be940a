// Stand-in for the Sobot SDK's OkHttp wrapper (com.sobot.chat.core.http.callback): saves the response body to a file, reporting progress.
package com.sobot.chat.core.http.callback;

import com.sobot.chat.core.http.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallback extends BaseCallback<File> {
    private final String destFilePath;

    public FileCallback(String destFilePath) {
        this.destFilePath = destFilePath;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        File file = new File(destFilePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1f / total : 0;
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
