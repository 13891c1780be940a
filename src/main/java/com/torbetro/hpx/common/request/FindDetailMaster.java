/*
 * Sends a like for a content item and fetches share information for it, each as one request
 * through an HttpService52Util created with the context. The like result goes to the observer as
 * the returned data. The share response is parsed into a ShareInfo object.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.share.ShareInfo;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：发现
 */
public class FindDetailMaster {
    private Context mContext;
    private HttpService52Util mHttpService52Util;

    public FindDetailMaster(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(mContext);
    }

    /**
     * 点赞
     *
     * @param id
     * @param singleBeanResultObserver
     */
    public void articleLike(String id, final CacheManager.SingleBeanResultObserver singleBeanResultObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        mHttpService52Util.getDataByServiceReturnData(params, "https://v52.eduservice.example/find/Column/articleLike", singleBeanResultObserver);
    }

    /**
     * Sends the item id together with tid and cid; the utility parses the response into ShareInfo
     * before the observer gets it.
     */
    public void getShareLink(String tid, String cid, String id, final CacheManager.SingleBeanResultObserver singleBeanResultObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("tid", tid);
        params.put("cid", cid);

        mHttpService52Util.getDataByServiceReturnObject(params, "https://v52.eduservice.example/find/Column/getShareLink", ShareInfo.class, singleBeanResultObserver);
    }
}
