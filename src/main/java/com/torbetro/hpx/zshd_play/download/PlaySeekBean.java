/*
 * Holds the last playback position for one video; identity is the vodId alone, so two beans for
 * the same video with different positions are equal.
 */
package com.torbetro.hpx.zshd_play.download;

public class PlaySeekBean {
    public String vodId;
    public int playSeek;   //视频播放进度

    public PlaySeekBean() {
    }

    public PlaySeekBean(String vodId, int playSeek) {
        this.vodId = vodId;
        this.playSeek = playSeek;
    }

    @Override
    public boolean equals(Object obj) {
        // Both equals and hashCode read vodId without a null check, so it must be set before the
        // bean is compared or put in a hashed collection.
        if (obj instanceof PlaySeekBean){
            PlaySeekBean bean=(PlaySeekBean)obj;
            if (this.vodId.equals(bean.vodId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.vodId.hashCode();
    }

    @Override
    public String toString() {
        return "PlaySeekBean{" +
                "vodId='" + vodId + '\'' +
                ", playSeek=" + playSeek +
                '}';
    }
}
