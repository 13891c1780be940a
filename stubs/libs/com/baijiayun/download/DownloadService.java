// Stand-in for DownloadService of the BaiJiaYun playback download SDK: hands out the one download manager.
package com.baijiayun.download;

import android.content.Context;

public class DownloadService {
    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (manager == null) manager = new DownloadManager();
        return manager;
    }
}
