/*
 * Loads one page of column content for the home tab's last chosen profession, and reports clicks
 * on articles. Content loading reads the cached profession from CacheManager and makes no request
 * when none has been chosen. The request goes through an HttpService52Util created with the
 * context, which parses the reply into FindContentBean. The click report is sent without a
 * callback.
 */
package com.torbetro.hpx.common.request;

import android.content.Context;

import com.torbetro.hpx.activity.homeProfessional.SubjectBean;
import com.torbetro.hpx.bean.FindContentBean;
import com.torbetro.hpx.util.CacheManager;
import com.torbetro.hpx.util.HttpService52Util;
import com.torbetro.hpx.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：content
 */
public class FindContentMaster {
    private Context mContext;
    private HttpService52Util mHttpService52Util;

    public FindContentMaster(Context context) {
        mContext = context;
        mHttpService52Util = new HttpService52Util(mContext);
    }

    /**
     * 获取发现内容
     *
     * @param p                        加载页码
     * @param column_id                发现模块id
     * @param singleBeanResultObserver
     */
    public void getFindCintentData(int p, String column_id, final CacheManager.SingleBeanResultObserver singleBeanResultObserver) {
        // The tid and cid sent below come from this cached profession, so the request depends on a
        // profession having been picked under this key.
        SubjectBean.ProfessionBean professionBean = CacheManager.getInstance(mContext).getLastProfession("TAB_HOMEPAGE");
        if (professionBean == null) {
            // With an observer, the prompt goes to its error callback; without one, it is shown as
            // a short toast. No request is made in either case.
            if (singleBeanResultObserver != null) {
                singleBeanResultObserver.error("请先选择专业");
            } else {
                ToastUtil.showShort(mContext, "请先选择专业");
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("column_id", column_id);
        params.put("tid", professionBean.tid);
        params.put("cid", professionBean.cid);
        params.put("p", p);
        // The page size is always sent as 10, next to the caller's page number p.
        params.put("pageSize", 10);
        mHttpService52Util.getDataByServiceReturnObject(params, "https://v52.eduservice.example/find/Column/getColumnData", FindContentBean.class, singleBeanResultObserver);
    }



    /**
     * 文章点击事件
     *
     * @param id 文章/视频/音频ID
     */
    public void findArticleClick(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Because the observer is null, the response to the click report is not delivered to any
        // caller.
        mHttpService52Util.getDataByServiceReturnJson(params, "https://v52.eduservice.example/find/Column/lookClick", null);
    }
}
