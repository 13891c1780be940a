/*
 * Exposes a video's id, token, file name and viscc value to players.
 */
package com.torbetro.hpx.video_baijiayun;

/**
 * 播放项统一接口，即可以本地播放也可以网络播放
 */
public interface IBJYOnlinePlayInfo {
    String getViscc();

    long getVideoId();

    String getToken();
    String getFileName();
}
