package com.torbetro.hpx.util;

import android.content.Context;

import java.util.Map;

/**
 * 统计埋点工具类
 *
 */
public class MobCountUtils {
    // 空实现，不上报统计
    public static void mobCountObject(Context context, String eventId, Map<String,Object> mapCount){
    }
}
