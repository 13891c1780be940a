/*
 * Schedule-page collector whose uploads go to HttpConfig.URL_SCHEDULE_INFO_SAVE; the single shared
 * instance holds one entry time for the page.
 */
package com.torbetro.hpx.user_info_collect.collector;

import com.torbetro.hpx.config.HttpConfig;

/**
 * 课程表页面的行为统计
 */
public class SchedulePageCollector extends BaseCollector {

    private static final SchedulePageCollector INSTANCE = new SchedulePageCollector();

    public static SchedulePageCollector getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getUrl() {
        return HttpConfig.URL_SCHEDULE_INFO_SAVE;
    }
}
