/*
 * Describes one downloaded or downloading item. The six-argument constructor fills videoId and
 * whereDownloaded, while the five-argument one fills downingInfo instead, leaving videoId null and
 * whereDownloaded 0.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DownloadedBean implements Serializable {
    public String id;
    public String videoId;// Video id
    public String title;
    public String type;//保存类型
    public long size;
    public int whereDownloaded;//0：讲座 1：公开课
    /**
     * Typed as Object, so serializing this bean throws NotSerializableException if the value
     * stored here is not Serializable.
     */
    public Object downingInfo;//正在下载的信息

    public DownloadedBean() {}

    public DownloadedBean(String id, String videoId, String title, String type, long size, int whereDownloaded) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.type = type;
        this.size = size;
        this.whereDownloaded = whereDownloaded;
    }

    public DownloadedBean(String id, String title, String type, long size, Object downingInfo) {
        this.id = id;
        this.downingInfo = downingInfo;
        this.title = title;
        this.type = type;
        this.size = size;
    }
}
