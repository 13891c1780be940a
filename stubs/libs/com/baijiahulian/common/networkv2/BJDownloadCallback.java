// Stand-in for BJDownloadCallback of the BaiJiaYun network library: hears a download's progress, end and failure.
package com.baijiahulian.common.networkv2;

import java.io.File;

public interface BJDownloadCallback {
    void onProgress(long bytesRead, long totalBytes);

    void onFailure(HttpException e);

    void onDownloadFinish(BJResponse response, File file);
}
