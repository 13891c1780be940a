/*
 * Base class for page-visit statistics. recordEnterTime stamps the entry. uploadInfo adds start,
 * end and stay times plus the network to the caller's map, clears the stamp, and posts the map to
 * the subclass's getUrl. The listener's doNext runs on both success and error, so the caller's
 * flow continues whatever the upload result.
 */
package com.torbetro.hpx.user_info_collect.collector;

import android.content.Context;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.user_info_collect.analyzer.NetWorkAnalyzer;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.IDoNextListener;

import java.util.Map;

/**
 * 页面行为统计：记录进入时间，离开时连同停留时长与网络上报，上报完成后回调 doNext
 */
public abstract class BaseCollector {

    /**
     * Entry time in milliseconds; 0 means no entry is recorded, and it is reset to 0 after every
     * upload.
     */
    private long enterStartTime;
    private String net_work;

    /**
     * 上报地址
     */
    protected abstract String getUrl();

    public void recordEnterTime() {
        enterStartTime = System.currentTimeMillis();
    }

    public long getEnterStartTime() {
        return enterStartTime;
    }

    /**
     * 网络说明，如 "本地缓存"；为 null 时上报实际网络类型
     */
    public void setNet_work(String net_work) {
        this.net_work = net_work;
    }

    public void uploadInfo(Map<String, Object> params, final IDoNextListener listener) {
        Context context = MApplication.getContext();
        long now = System.currentTimeMillis();
        // All times are sent in seconds.
        params.put("start_time", enterStartTime / 1000);
        params.put("end_time", now / 1000);
        // Example: entry at 1,000,000 ms and now 1,065,500 ms gives a stay_time of 65; with no
        // recorded entry, stay_time is 0.
        params.put("stay_time", enterStartTime == 0 ? 0 : (now - enterStartTime) / 1000);
        params.put("net_work", net_work != null ? net_work : NetWorkAnalyzer.getNetType(context));
        // Cleared before the request, so a second upload without a new recordEnterTime reports
        // start_time 0 and stay_time 0.
        enterStartTime = 0;
        new HttpService52Util(context).getDataByServiceReturnJson(params, getUrl(), new CacheManager.SingleBeanResultObserver() {
            @Override
            public void result(Object o) {
                if (listener != null) listener.doNext();
            }

            @Override
            public void error() {
                if (listener != null) listener.doNext();
            }
        });
    }
}
