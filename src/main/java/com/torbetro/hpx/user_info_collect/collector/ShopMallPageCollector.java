/*
 * Shop-page collector whose uploads go to HttpConfig.URL_52_SHOP_LOG_SAVE; the single shared
 * instance holds one entry time for the page.
 */
package com.torbetro.hpx.user_info_collect.collector;

import com.torbetro.hpx.config.HttpConfig;

/**
 * 商城页面的行为统计
 */
public class ShopMallPageCollector extends BaseCollector {

    private static final ShopMallPageCollector INSTANCE = new ShopMallPageCollector();

    public static ShopMallPageCollector getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getUrl() {
        return HttpConfig.URL_52_SHOP_LOG_SAVE;
    }
}
