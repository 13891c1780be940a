/*
 * Share-page collector whose uploads go to HttpConfig.URL_52_ADD_SHARE_LOG; the single shared
 * instance holds one entry time.
 */
package com.torbetro.hpx.user_info_collect.collector;

import com.torbetro.hpx.config.HttpConfig;

/**
 * 分享页面的行为统计
 */
public class SharePageCollector extends BaseCollector {

    private static final SharePageCollector INSTANCE = new SharePageCollector();

    public static SharePageCollector getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getUrl() {
        return HttpConfig.URL_52_ADD_SHARE_LOG;
    }
}
