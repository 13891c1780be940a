// Stand-in for CC's live UI module (com.bokecc.livemodule) DWReplayCoreHandler: drives the replay player through DWLiveReplay and tells the controls and chat pane what happens.
package com.bokecc.livemodule.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;

import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWReplayCoreHandler implements DWLiveReplayListener {
    private static DWReplayCoreHandler instance;

    public static synchronized DWReplayCoreHandler getInstance() {
        if (instance == null) {
            instance = new DWReplayCoreHandler();
        }
        return instance;
    }

    private DWReplayPlayer player;
    private DWReplayRoomListener roomListener;
    private DWReplayChatListener chatListener;

    public void setPlayer(final DWReplayPlayer player) {
        this.player = player;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (roomListener != null) {
                    roomListener.showVideoDuration(mp.getDuration());
                    roomListener.videoPrepared();
                }
                mp.start();
            }
        });
        player.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer mp, int percent) {
                if (roomListener != null) {
                    roomListener.updateBufferPercent(percent);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (roomListener != null) {
                    roomListener.onPlayComplete();
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (roomListener != null) {
                    roomListener.onPlayError(what);
                }
                return true;
            }
        });
    }

    public DWReplayPlayer getPlayer() {
        return player;
    }

    public void setReplayRoomListener(DWReplayRoomListener listener) {
        roomListener = listener;
    }

    public void setReplayChatListener(DWReplayChatListener listener) {
        chatListener = listener;
    }

    /** Goes on playing a prepared replay; one that is unprepared or has ended starts again from the beginning. */
    public void start() {
        if (player == null) {
            return;
        }
        if (player.getDuration() > 0 && player.getCurrentPosition() < player.getDuration()) {
            player.start();
            return;
        }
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
        if (chatListener != null) {
            chatListener.onChatMessage(chats);
        }
    }

    @Override
    public void onException(DWLiveException exception) {
        if (roomListener != null) {
            roomListener.onException(exception);
        }
    }
}
