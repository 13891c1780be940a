/*
 * A live or replay item that can supply a room enter code.
 */
package com.torbetro.hpx.live_baijiayun;

/**
 * 百家云统一直播回放item
 */

public interface BJYLivePlayItem {
    String getEnterCode();
}
