// Stand-in for CC's live UI module (com.bokecc.livemodule) DWReplayMixRoomListener: what the mixed-replay controls are told.
package com.bokecc.livemodule.replaymix;

public interface DWReplayMixRoomListener {
    void updateRoomTitle(String title);

    void videoPrepared();

    void updateBufferPercent(int percent);

    void showVideoDuration(long playerDuration);

    void onPlayOtherReplayVideo();
}
