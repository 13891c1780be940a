/*
 * Summarizes a group of downloads: an id, a name, a size as text and as a number, plus video and
 * ppt counts. Only the six-argument constructor sets the counts; the four-argument one leaves both
 * at 0, and thumbImg is null after either.
 */
package com.torbetro.hpx.bean;

public class DownloadedGroupBean {
    public String groupId;
    public String groupName;
    /**
     * Text form of the size, set independently of size; nothing here keeps the two in agreement.
     */
    public String groupSize;
    public long size = 0;
    public int videoNum;
    public int pptNum;
    public String thumbImg;

    public DownloadedGroupBean(String groupId, String groupName, String groupSize, long size) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupSize = groupSize;
        this.size = size;
    }

    public DownloadedGroupBean(String groupId, String groupName, String groupSize, long size, int videoNum, int pptNum) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupSize = groupSize;
        this.size = size;
        this.pptNum = pptNum;
        this.videoNum = videoNum;
    }
}
