// Stand-in for CC's live UI module (com.bokecc.livemodule) DWReplayRoomListener: what the replay controls are told.
package com.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLineInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQualityinfo;

import java.util.List;

public interface DWReplayRoomListener {
    void updateBufferPercent(int percent);

    void showVideoDuration(long playerDuration);

    void videoPrepared();

    void bufferStart();

    void bufferEnd();

    void startRending();

    void onPlayComplete();

    void onPlayError(int errorCode);

    void onHDReceivedVideoQuality(List<ReplayQualityinfo> qualityInfos, ReplayQualityinfo current);

    void onHDReceivedVideoAudioLines(List<ReplayLineInfo> lineInfos, int count);

    void onException(DWLiveException exception);

    void onHDAudioMode(DWLiveReplay.Audio audio);
}
