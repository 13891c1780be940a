// Stand-in for CC Video's HotSpotInfo (com.bokecc.sdk.mobile.play): one marked point of a video.
package com.bokecc.sdk.mobile.play;

public class HotSpotInfo {
    private final int time;
    private final String desc;

    public HotSpotInfo(int time, String desc) {
        this.time = time;
        this.desc = desc;
    }

    public int getTime() {
        return time;
    }

    public String getDesc() {
        return desc;
    }
}
