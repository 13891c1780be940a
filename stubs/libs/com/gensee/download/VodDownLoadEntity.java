// Stand-in for Gensee's VodDownLoadEntity (com.gensee.download): one download task, its state and percent done.
package com.gensee.download;

public class VodDownLoadEntity {
    private final String downLoadId;
    private final String vodSubject;
    private int nStatus = VodDownLoadStatus.BEGIN.getStatus();
    private int nPercent;

    public VodDownLoadEntity(String downLoadId, String vodSubject) {
        this.downLoadId = downLoadId;
        this.vodSubject = vodSubject;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public String getVodSubject() {
        return vodSubject;
    }

    public int getnStatus() {
        return nStatus;
    }

    void setnStatus(int nStatus) {
        this.nStatus = nStatus;
    }

    public int getnPercent() {
        return nPercent;
    }

    void setnPercent(int nPercent) {
        this.nPercent = nPercent;
    }
}
