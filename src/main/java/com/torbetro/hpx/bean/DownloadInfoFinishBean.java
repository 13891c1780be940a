/*
 * Records a finished download with four public fields. Equality and hashing use only videoId, so
 * two records with the same videoId but different names or paths count as equal, and a HashSet
 * keeps only the first one added.
 */
package com.torbetro.hpx.bean;

public class DownloadInfoFinishBean {
    public int videoId;
    public String videoName;
    public String targetPath;
    public String videoToken;

    public DownloadInfoFinishBean() {
    }

    public DownloadInfoFinishBean(int videoId, String videoName, String targetPath, String videoToken) {
        this.videoId = videoId;
        this.videoName = videoName;
        this.targetPath = targetPath;
        this.videoToken = videoToken;
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not this type, including null, falls through and returns false.
        boolean flag = false;
        if (obj instanceof DownloadInfoFinishBean) {
            DownloadInfoFinishBean bean = (DownloadInfoFinishBean) obj;
            if (bean.videoId == this.videoId) {
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Returns videoId itself, which keeps hashCode in step with equals: equal objects always
        // share a hash.
        return videoId;
    }
}
