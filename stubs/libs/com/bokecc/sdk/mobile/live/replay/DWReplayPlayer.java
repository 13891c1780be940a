// Stand-in for CC Live's DWReplayPlayer (com.bokecc.sdk.mobile.live.replay): the replay player; plays on the clock like the ijk stand-in.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWReplayPlayer extends IjkMediaPlayer {
    public DWReplayPlayer(Context context) {
    }
}
