/*
 * Plain holder for one downloaded video's type, kind, id, name and size, all kept as strings. It
 * is built either empty or with all five values at once.
 */
package com.torbetro.hpx.bean;

public class DownloadedItem {

    public String type;
    public String kind;
    public String videoId;
    public String videoName;
    public String videoSize;

    public DownloadedItem() {}

    public DownloadedItem(String type, String kind, String videoId, String videoName, String videoSize) {
        this.type = type;
        this.kind = kind;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoSize = videoSize;
    }
}
