// Stand-in for CC Live's ReplayBroadCastMsg (com.bokecc.sdk.mobile.live.replay.pojo): a notice in a replay at a time in seconds.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayBroadCastMsg {
    private final String content;
    private final int time;

    public ReplayBroadCastMsg(String content, int time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}
