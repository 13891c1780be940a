// Stand-in for Gensee's VodDownLoadStatus (com.gensee.download): the states of a download task.
package com.gensee.download;

public enum VodDownLoadStatus {
    BEGIN(0), DOWNLOADING(1), FINISH(2), STOP(3), FAILED(4), LICENSE(5);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
