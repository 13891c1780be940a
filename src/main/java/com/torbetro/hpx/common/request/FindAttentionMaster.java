/*
 * Fetches the list of followed columns and follows or unfollows a column, all through one
 * HttpService52Util created with the context. attention is the public toggle: it picks the cancel
 * or the add call from the current follow flag. Both private calls send only column_id and hand
 * the observer straight to the utility, which decides how results are parsed and delivered.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.bean.FindFollowBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：关注
 */
public class FindAttentionMaster {
    private Context mContext;
    /**
     * Built once in the constructor and shared by every request this instance makes.
     */
    private HttpService52Util mHttpService52Util;

    public FindAttentionMaster(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(mContext);
    }

    /**
     * 获取关注列表
     *
     * @param observer
     */
    public void getAttentionList(CacheManager.SingleBeanResultObserver observer) {
        // Null params means the request carries no extra fields of its own; the utility parses the
        // response as an array of FindFollowBean.
        mHttpService52Util.getDataByServiceNewReturnArray(null, "https://v52.eduservice.example/find/Column/myFollow", FindFollowBean.class, observer);
    }

    /**
     * 取消关注
     *
     * @param column_id
     * @param observer
     */
    private void cancelAttention(String column_id, CacheManager.SingleBeanResultObserver observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("column_id", column_id);
        mHttpService52Util.getDataByServiceReturnData(params, "https://v52.eduservice.example/find/Column/cancelFollow", observer);
    }

    /**
     * 添加关注
     *
     * @param column_id
     * @param observer
     */
    private void addAttention(String column_id, CacheManager.SingleBeanResultObserver observer) {
        Map<String, Object> params = new HashMap<>();
        params.put("column_id", column_id);
        mHttpService52Util.getDataByServiceReturnData(params, "https://v52.eduservice.example/find/Column/toFollow", observer);
    }

    /**
     * 是否关注,1取消关注 其他添加关注
     *
     * @param is_follow
     */
    public void attention(int is_follow, String column_id, CacheManager.SingleBeanResultObserver observer) {
        // Only the value 1 counts as currently followed; 0, 2 or -1 all lead to addAttention.
        if (is_follow == 1) {
            //已经关注，点击，取消
            cancelAttention(column_id, observer);
        } else {
            //没有关注，点击，添加
            addAttention(column_id, observer);
        }
    }
}
