/*
 * Loads BJYPlayItems into a BJPlayerView, choosing a local file or a remote video id from each
 * item's secret and local flags. It remembers the last list and index, so playNext can advance
 * through the list with wraparound. With no list it replays the last single item. Remote plays
 * resume from the position BJYHelper has stored for the video id.
 */
package com.torbetro.hpx.video_baijiayun;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.baijiahulian.player.BJPlayerView;
import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.video_baijiayun.group.BJYHelper;
import com.torbetro.hpx.video_baijiayun.group.PlayPositionInfo;

import java.io.File;
import java.util.List;

public class BJYPlayController implements IBJYPlayAction {

    private BJPlayerView playerView;

    private List<BJYPlayItem> playItems;
    private BJYPlayItem singlePlayItem;
    private int currentPlayItemPosition;

    private final BJYHelper bjyHelper;
    private Context mContext;
    

    public BJYPlayController(Context context, BJPlayerView playerView) {
        this.mContext = context;
        this.playerView = playerView;
        bjyHelper = BJYHelper.getInstance(MApplication.getContext());
    }


    @Override
    public void play(BJYPlayItem playItem) {

        this.singlePlayItem = playItem;
        // Secret items are played only from local files; a secret item that is not local loads
        // nothing.
        boolean secret = playItem.isSecret();
        //加密视频只播放本地文件
        if (secret) {
            if (playItem.isLocal()) {
                boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isMounted) {
                    File file = new File(playItem.getLocalPlayPath());
                    if (file.exists()) {
                        playerView.setVideoPath("file://" + playItem.getLocalPlayPath());
                        playerView.playVideo(playItem.getLastPosition());
                    } else {
                        Toast.makeText(mContext, playItem.getLocalPlayPath() + "不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "找不到存储卡！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (!playItem.isLocal()) {
                playerView.setVideoId(playItem.getVideoId(), playItem.getToken());
                // A stored position, if any, overrides the item's own last position before
                // playback starts.
                PlayPositionInfo playPositionInfo = bjyHelper.findPlayPositionInfoByVideoId(playItem.getVideoId());
                if (playPositionInfo != null) {
                    playItem.setLastPosition(playPositionInfo.getPosition());
                }
                playerView.playVideo(playItem.getLastPosition());
            } else {
                boolean isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (isMounted) {
                    File file = new File(playItem.getLocalPlayPath());
                    if (file.exists()) {
                        // Missing storage or a missing file only shows a toast and leaves the
                        // player as it was.
                        playerView.setVideoPath(playItem.getLocalPlayPath());
                        playerView.playVideo(playItem.getLastPosition());
                    } else {
                        Toast.makeText(mContext, playItem.getLocalPlayPath() + "不存在", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "找不到存储卡！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void play(List<BJYPlayItem> playItems, int position) {
        this.playItems = playItems;
        play(playItems.get(position));
        // The index is stored so that playNext can advance from it; play(item) itself never reads
        // it.
        currentPlayItemPosition = position;
    }

    @Override
    public void playNext() {
        playNext(null);
    }

    @Override
    public void playNext(CacheManager.SingleBeanResultObserver<Integer> selectPositionObserver) {
        // With no list, for example after a single-item play, "next" replays that same item.
        if (playItems == null) {
            play(singlePlayItem);
            return;
        }
        // The list must not be empty; with three items, index 2 wraps to 0.
        int nextPosition = (currentPlayItemPosition + 1) % playItems.size();

        play(playItems, nextPosition);

        if (selectPositionObserver != null) {
            selectPositionObserver.result(nextPosition);
        }
    }

    public List<BJYPlayItem> getPlayItems() {
        return playItems;
    }
}
