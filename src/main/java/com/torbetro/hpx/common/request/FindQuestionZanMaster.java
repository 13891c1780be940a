/*
 * Sends a like on a Q&A item, given by id and a type string, through an HttpService52Util built in
 * the constructor, and passes the observer to the utility unchanged.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 问答点赞
 */
public class FindQuestionZanMaster {
    private Context mContext;
    private HttpService52Util mHttpService52Util;

    public FindQuestionZanMaster(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(context);
    }

    /**
     * 问答点赞
     *
     * @param id                       点赞的ID
     * @param type                     点赞的类型
     * @param singleBeanResultObserver 回调
     */
    public void askZan(String id, String type, CacheManager.SingleBeanResultObserver singleBeanResultObserver) {
        // Both values are sent as given, with no check here for null or empty id or type.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        mHttpService52Util.getDataByServiceReturnData(params, "https://v52.eduservice.example/find/ask/askZan", singleBeanResultObserver);
    }
}
