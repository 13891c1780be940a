/*
 * Video-page collector whose uploads go to HttpConfig.URL_52_ADD_VIDEO_PLAY_LOG; the single shared
 * instance holds one entry time.
 */
package com.torbetro.hpx.user_info_collect.collector;

import com.torbetro.hpx.config.HttpConfig;

/**
 * 视频播放页面的行为统计
 */
public class VideoPageCollector extends BaseCollector {

    private static final VideoPageCollector INSTANCE = new VideoPageCollector();

    public static VideoPageCollector getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getUrl() {
        return HttpConfig.URL_52_ADD_VIDEO_PLAY_LOG;
    }
}
