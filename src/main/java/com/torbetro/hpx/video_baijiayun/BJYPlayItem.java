/*
 * Wraps a chapter video so it can be played online, using the inherited paths_bjy and token_bjy
 * fields, or locally from a file path. The constructor chosen sets the mode. The path constructor
 * also marks the item local and secret, while the id/token constructor leaves both flags false.
 * The IBJYOnlinePlayInfo getters read straight from inherited fields, so a change to paths_bjy,
 * token_bjy, ctitle or v_iscc shows through them.
 */
package com.torbetro.hpx.video_baijiayun;

import com.torbetro.hpx.bean.ChapterVedioBean;

/**
 * 播放项目基类
 */
public class BJYPlayItem extends ChapterVedioBean implements IBJYOnlinePlayInfo {
    public String vodId;

    private boolean isLocal = false;
    private int lastPosition = 0;
    private boolean isSecret = false;

    //不为空等于本地播放，否则为在线播放
    private String localPlayPath;

    public BJYPlayItem() {
    }

    public BJYPlayItem(long videoId, String token) {
        this();
        this.paths_bjy = videoId;
        this.token_bjy = token;
    }

    public BJYPlayItem(String localPlayPath) {
        this();
        this.localPlayPath = localPlayPath;
        // Local playback also sets isSecret, which the online constructor leaves at false.
        isLocal = true;
        isSecret = true;
    }


    public void setToken(String token) {
        this.token_bjy = token;
    }

    public void setVideoId(long videoId) {
        this.paths_bjy = videoId;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getLocalPlayPath() {
        return localPlayPath;
    }

    public void setLocalPlayPath(String localPlayPath) {
        this.localPlayPath = localPlayPath;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public boolean isSecret() {
        return isSecret;
    }

    public void setSecret(boolean secret) {
        isSecret = secret;
    }

    @Override
    public long getVideoId() {
        return paths_bjy;
    }

    @Override
    public String getToken() {
        return token_bjy;
    }

    @Override
    public String getFileName() {
        // The file name is the inherited chapter title, not a path.
        return ctitle;
    }

    @Override
    public String getViscc() {
        return v_iscc;
    }
}
