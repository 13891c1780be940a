/*
 * Caches one CaptionPaperBean in a static field. get loads it lazily, first from the
 * "caption_papers" JSON via JsonUtil.getJsonFromSD, and falls back to caption_papers.json read
 * through GetJsonDataUtil when that first attempt throws or parses to null. update replaces the
 * cached instance only with a non-null parse, so malformed input keeps the old data.
 * getCaptionPapers returns the list stored under an id key, or null if that key is absent.
 */
package com.torbetro.hpx.bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaptionPaperBean {
    public String version = "";
    /**
     * Starts as an empty map, so getCaptionPapers on a directly constructed bean returns null
     * instead of throwing.
     */
    public Map<String, List<CaptionPaper>> data = new HashMap<>();
    private static CaptionPaperBean mBean;

    public static CaptionPaperBean get(Context context) {
        if (mBean == null) {
            try {
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD("caption_papers"), CaptionPaperBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mBean == null) {
                GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
                String json = jsonDataUtil.getJson(context, "caption_papers.json");
                // This fallback parse is not wrapped, so its exceptions reach the caller.
                mBean = JSON.parseObject(json, CaptionPaperBean.class);
            }
        }
        return mBean;
    }

    public static void update(String jsonString) {
        CaptionPaperBean newBean = null;
        try {
            newBean = JSON.parseObject(jsonString, CaptionPaperBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newBean != null) {
            mBean = newBean;
        }
    }


    public List<CaptionPaper> getCaptionPapers(String id) {
        return data.get(id);
    }

    public static class CaptionPaper implements Serializable {

        public String p_id;
        public String p_title;
        /**
         * p_total_question is an int that reads 0 when never assigned, while the other three
         * fields stay Strings.
         */
        public int p_total_question;
        public String group_id;
    }
}
