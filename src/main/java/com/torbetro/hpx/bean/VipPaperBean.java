/*
 * Loads and caches one VipPaperBean per course-system id; the bean holds a version and lists of
 * VipPaper entries grouped by string key. get reuses the cached bean while the id matches.
 * Otherwise it drops the cache and parses JSON again, and clearCacheData forces the next get to
 * reload. getVipPapers looks up one group in the loaded map.
 */
package com.torbetro.hpx.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * vip试卷实体类
 */
public class VipPaperBean {
    public String version = "";
    public Map<String, List<VipPaper>> data = new HashMap<>();
    /**
     * A single-slot cache shared by all callers: only one id's bean is kept at a time.
     */
    private static VipPaperBean mBean;
    private static String type;

    /**
     * 获取实体类
     * @param id 课程体系id
     */
    public static VipPaperBean get(Context context, String id) {
        // A different id discards the cache. For example, get(c,"9"), then get(c,"12"), then
        // get(c,"9") reloads each time.
        if (mBean != null && type != null) {
            if (!type.equals(id)) {
                mBean = null;
                type = null;
            }
        }
        if (mBean == null) {
            try {
                // Tries the copy stored under id first; a missing copy or a parse error falls back
                // to getJson with id + ".json".
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD(id), VipPaperBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (mBean == null) {
                String data = new GetJsonDataUtil().getJson(context, id.concat(".json"));
                if (!TextUtils.isEmpty(data)) {
                    mBean = JSON.parseObject(data, VipPaperBean.class);
                }
            }
            // Set even when both sources failed and mBean is still null, so the next call with the
            // same id tries loading again.
            type = id;
        }
        return mBean;
    }

    /**
     * 清理缓存
     */
    public static void clearCacheData() {
        mBean = null;
        type = null;
    }

    /**
     * 获取VipPaper集合 cname + "_" + free
     */
    public List<VipPaper> getVipPapers(String key) {
        // Returns null when the key has no group.
        return data.get(key);
    }

    /**
     * vip试卷实体类
     */
    public static class VipPaper implements Serializable {

        /**
         * p_classid : 9
         * is_vip : 0
         * p_time : 120
         * p_id : 2170
         * p_title : 2018年7月一级建造师（市政公用工程管理与实务）多选题模拟考试
         * p_typeid : 1
         * p_sum_questions : 20
         * p_stu_count : 100
         * is_give : 0
         */
        public String p_classid;
        public String is_vip;
        public String p_time;
        public String p_id;
        public String p_title;
        public String p_typeid;
        public String p_sum_questions;
        public String p_stu_count;
        public String is_give;
    }
}
