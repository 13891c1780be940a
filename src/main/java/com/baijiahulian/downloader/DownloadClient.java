/*
 * Holds static download helpers: one lazily created OkHttpClient shared across callers, a Context
 * kept by init, and utilities that name and delete downloaded files. getContext returns null until
 * init has run.
 */
package com.baijiahulian.downloader;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Response;

@Deprecated
public class DownloadClient {
    private static OkHttpClient sInstance;
    private static Context context;

    private DownloadClient() {
    }

    /**
     * Synchronized so concurrent first calls create only one client; every later call returns that
     * same instance.
     */
    public synchronized static OkHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpClient();
        }

        return sInstance;
    }

    /**
     * @param context 推荐使用applicationContext
     */
    public static void init(Context context) {
        DownloadClient.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getNetFileName(Response response, String downloadUrl) {
        String fileName = getHeaderFileName(response);
        if (TextUtils.isEmpty(fileName)) {
            fileName = getUrlFileName(downloadUrl);
        }
        return "bj_" + (TextUtils.isEmpty(fileName) ? "nofilename" : fileName);
    }

    private static String getHeaderFileName(Response response) {
        String dispositionHeader = response.header("Content-Disposition");
        if (dispositionHeader != null) {
            String split = "filename=";
            int indexOf = dispositionHeader.indexOf(split);
            if (indexOf != -1) {
                // Takes everything after the first filename=, so any parameters that follow stay
                // in the name. Quotes are then removed and anything up to the last / or \ is
                // dropped.
                String fileName = dispositionHeader.substring(indexOf + split.length(),
                        dispositionHeader.length());
                fileName = fileName.replaceAll("\"", "");
                int separatorIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
                fileName = fileName.substring(separatorIndex + 1);
                return fileName;
            }
        }
        return null;
    }

    private static String getUrlFileName(String downloadUrl) {
        // Despite its name, this holds the position of the query's ?. When it is found beyond
        // index 1, the name is the text between the preceding / and the ?; otherwise it is
        // everything after the last /.
        int fragmentIndex = downloadUrl.lastIndexOf('?');
        if (fragmentIndex > 1) {
            return downloadUrl.substring(downloadUrl.lastIndexOf('/', fragmentIndex) + 1, fragmentIndex);
        } else {
            return downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        }
    }

    /**
     * Returns true for an empty path or a missing file and false for a directory. Otherwise the
     * file is renamed to its absolute path plus the current milliseconds, and the result is the
     * outcome of deleting that new path.
     */
    public static boolean deleteFile(String filePath) {
        boolean result = true;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.isFile()) {
                    File toBeDeleted = new File(file.getAbsolutePath() + System.currentTimeMillis());
                    file.renameTo(toBeDeleted);
                    result = toBeDeleted.delete();
                } else {
                    result = false;
                }
            }
        }
        return result;
    }
}
