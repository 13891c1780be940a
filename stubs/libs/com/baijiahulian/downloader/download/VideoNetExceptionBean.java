// Stand-in for VideoNetExceptionBean of the BaiJiaYun video downloader: why video info could not be had.
package com.baijiahulian.downloader.download;

public class VideoNetExceptionBean {
    public int code;
    public String msg;

    public VideoNetExceptionBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
