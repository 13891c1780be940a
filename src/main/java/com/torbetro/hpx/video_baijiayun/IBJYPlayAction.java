/*
 * Lets list screens ask the player to start one item, a list from a position, or the next item;
 * the observer variant reports which position was chosen.
 */
package com.torbetro.hpx.video_baijiayun;

import com.torbetro.hpx.util.CacheManager;

import java.util.List;

/**
 * 百家云视频的播放动作：目录等页面通过它让播放页播放
 */
public interface IBJYPlayAction {

    void play(BJYPlayItem playItem);

    void play(List<BJYPlayItem> playItems, int position);

    void playNext();

    /**
     * @param selectPositionObserver 得到下一个播放项的序号
     */
    void playNext(CacheManager.SingleBeanResultObserver<Integer> selectPositionObserver);
}
