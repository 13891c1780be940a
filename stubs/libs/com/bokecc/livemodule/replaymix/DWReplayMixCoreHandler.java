// Stand-in for CC's live UI module (com.bokecc.livemodule) DWReplayMixCoreHandler: drives a replay player through DWLiveReplay for the mixed-replay screen.
package com.bokecc.livemodule.replaymix;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWReplayMixCoreHandler implements DWLiveReplayListener {
    private static DWReplayMixCoreHandler instance;

    public static synchronized DWReplayMixCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWReplayMixCoreHandler();
        }
        return instance;
    }

    private DWReplayPlayer player;
    private DWReplayMixRoomListener listener;
    private boolean started;

    public void setPlayer(DWReplayPlayer player) {
        this.player = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (listener != null) {
                    RoomInfo roomInfo = DWLiveReplay.getInstance().getRoomInfo();
                    if (roomInfo != null) {
                        listener.updateRoomTitle(roomInfo.getName());
                    }
                    listener.showVideoDuration(mp.getDuration());
                    listener.videoPrepared();
                }
                mp.start();
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (listener != null) {
                    listener.updateBufferPercent(percent);
                }
            }
        });
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    public void setDwReplayMixRoomListener(DWReplayMixRoomListener listener) {
        this.listener = listener;
    }

    /** Plays the logged-in replay from the beginning; a later call means another replay, as the controls are told. */
    public void start() {
        if (player == null) {
            return;
        }
        if (started && listener != null) {
            listener.onPlayOtherReplayVideo();
        }
        started = true;
        DWLiveReplay.getInstance().setReplayParams(this, player, null);
        DWLiveReplay.getInstance().start(null);
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onChatMessage(TreeSet<ReplayChatMsg> chats) {
    }

    @Override
    public void onException(DWLiveException exception) {
    }
}
