/*
 * Plain data holder for one video's cached state, stored by PlaySeekUtil as an element of a JSON
 * array and matched there by vodId. The fields are public so the JSON library can read and fill
 * them directly; each constructor sets only some fields and leaves the rest at their defaults.
 */
package com.torbetro.hpx.zshd_play.download;

public class PlayDownloadBean {
    public String vodTitle;
    public String vodId;
    public String vodChid;
    public long vodSize;   //视频缓存大小
    public int vodPercent = 0;//视频缓存进度百分比
    /**
     * Only the six-argument constructor replaces both group defaults; the five-argument one sets
     * groupName but keeps groupId at "0".
     */
    public String groupName = "历史课程";
    public String groupId = "0";

    public PlayDownloadBean() {
    }

    public PlayDownloadBean(String vodId, long size) {
        this.vodId = vodId;
        vodSize = size;
    }

    public PlayDownloadBean(String vodTitle, String vodId, long vodSize) {
        this.vodTitle = vodTitle;
        this.vodId = vodId;
        this.vodSize = vodSize;
    }

    public PlayDownloadBean(String vodTitle, String vodId, long vodSize, String groupName, String vodChid) {
        this.vodTitle = vodTitle;
        this.vodId = vodId;
        this.vodSize = vodSize;
        this.vodChid = vodChid;
        this.groupName = groupName;
    }
    public PlayDownloadBean(String vodTitle, String vodId, long vodSize, String groupName,String groupId, String vodChid) {
        this.vodTitle = vodTitle;
        this.vodId = vodId;
        this.vodSize = vodSize;
        this.vodChid = vodChid;
        this.groupName = groupName;
        this.groupId = groupId;
    }
}
