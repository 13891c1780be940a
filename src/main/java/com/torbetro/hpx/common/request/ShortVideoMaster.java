/*
 * Reports one view of a short video to the server as a one-way request whose reply is ignored.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.bean.ShortVideoBean;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.NetWorkStatusUtil;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoMaster {
    public static void shortLookClick(Context context, ShortVideoBean shortVideoBean) {
        // Offline, the report is dropped without a toast.
        if (!NetWorkStatusUtil.isNetworkAvailable(context)) {
            return;
        }
        // 上报短视频点击量
        Map<String, Object> paramsMap = new HashMap<>();
        // shortVideoBean must not be null, since its id is read directly.
        paramsMap.put("id", shortVideoBean.id);
        HttpService52Util httpService52Util = new HttpService52Util(context);
        String url = "https://v52.edu-api.example/Course/Course/lookClick";
        // A null observer is passed, so the reply is never read.
        httpService52Util.getDataByServiceReturnJson(paramsMap, url, null);
    }
}
