// Stand-in for PBRoom of the BaiJiaYun playback SDK: a playback room, implemented by PBRoomImpl.
package com.ixtavan.player.playback;

import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.player.BJPlayerView;
import com.ixtavan.player.playback.mocklive.OnPlayerListener;

import rx.Observable;

public interface PBRoom extends LiveRoom {
    void enterRoom(LPLaunchListener listener);

    void bindPlayerView(BJPlayerView playerView);

    void play();

    void pause();

    boolean isPlaying();

    void seekTo(int position);

    void speedUp(float speedUp);

    String getAudioUrl();

    String getVideoUrl();

    String getPackageSignalFile();

    void setOnPlayerListener(OnPlayerListener listener);

    Observable<Boolean> getObservableOfVideoStatus();
}
