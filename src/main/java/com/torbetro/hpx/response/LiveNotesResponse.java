/*
 * Response entity for one note: a play position and its text.
 */
package com.torbetro.hpx.response;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

/**
 * 直播/回放的一条笔记（play_time 为秒）
 */
public class LiveNotesResponse extends BaseResponseEntity {
    /**
     * A long count of seconds, so a note at 2 minutes 5 seconds holds 125.
     */
    private long play_time;
    private String content;

    public long getPlay_time() {
        return play_time;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
