/*
 * Holds a video id and the position saved for it. BJYHelper returns one only when a position was
 * actually stored.
 */
package com.torbetro.hpx.video_baijiayun.group;

/**
 * 百家云视频上次播放到的位置
 */
public class PlayPositionInfo {
    private long videoId;
    private int position;

    public PlayPositionInfo(long videoId, int position) {
        this.videoId = videoId;
        this.position = position;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getPosition() {
        return position;
    }
}
