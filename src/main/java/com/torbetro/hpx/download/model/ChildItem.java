/*
 * Holds four strings set once in the constructor and exposed only through getters, so an instance
 * never changes after it is built, though any field may be null if null was passed in.
 */
package com.torbetro.hpx.download.model;

/**
 * 已下载的一个视频；url 为视频 id
 */
public class ChildItem {
    private String chid;
    private String title;
    private String url;
    private String videoType;

    public ChildItem(String chid, String title, String url, String videoType) {
        this.chid = chid;
        this.title = title;
        this.url = url;
        this.videoType = videoType;
    }

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoType() {
        return videoType;
    }
}
