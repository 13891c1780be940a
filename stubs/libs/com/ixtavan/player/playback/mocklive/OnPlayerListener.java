// Stand-in for OnPlayerListener of the BaiJiaYun playback SDK: hears the playback room's player events.
package com.ixtavan.player.playback.mocklive;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;

public interface OnPlayerListener {
    void onSpeedUp(BJPlayerView playerView, float speed);

    void onVideoDefinition(BJPlayerView playerView, int definition);

    void onVideoPrepared(BJPlayerView playerView);

    void onVideoInfoInitialized(BJPlayerView playerView, long duration, HttpException exception);

    void onUpdatePosition(BJPlayerView playerView, int position);

    void onPlayCompleted(BJPlayerView playerView, VideoItem videoItem, SectionItem sectionItem);

    void onError(BJPlayerView playerView, int code);

    void onSeekComplete(BJPlayerView playerView, int position);
}
