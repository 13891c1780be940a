/*
 * Two static lookups that pass the context to JsonUtil: one returns the prefixed device id
 * registered with the server, the other returns the bare device id.
 */
package com.torbetro.hpx.user_info_collect.analyzer;

import android.content.Context;

import com.torbetro.hpx.util.JsonUtil;

/**
 * 设备标识
 */
public class DeviceAnalyzer {

    /**
     * 与服务端登记一致的设备号（带来源前缀，首次生成后保存）
     */
    public static String getServerReturnDeviceId(Context context) {
        return JsonUtil.getDeviceId(context);
    }

    /**
     * 设备本身的标识，不带前缀
     */
    public static String getDeviceId(Context context) {
        return JsonUtil.getJustDeviceId(context);
    }
}
