/*
 * Holds the subject catalogue: a map from each type name to its list of professions, plus a
 * version string, parsed from JSON by fastjson. One instance is cached statically. get loads it on
 * first use, and update swaps in a newly parsed copy, so all callers share whatever instance is
 * current. The lookup methods turn a tid into its type key, and a tid/cid pair into a profession
 * name, by scanning that map.
 */
package com.torbetro.hpx.activity.homeProfessional;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.GetJsonDataUtil;
import com.torbetro.hpx.util.JsonUtil;
import com.torbetro.hpx.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SubjectBean {
    public static final String TAB_HOMEPAGE  = "TAB_HOMEPAGE";
    public static final String TAB_QUESTION  = "TAB_QUESTION";
    public static final String TAB_COMPLAIN  = "TAB_COMPLAIN";

    public String version = "";
    /**
     * Insertion order of the JSON keys is kept, so getTypes lists types in the order the source
     * gives them.
     */
    public LinkedHashMap<String, List<ProfessionBean>> data = new LinkedHashMap<>();

    /**
     * Shared by every caller; set lazily by get and replaced by update.
     */
    private static SubjectBean mBean;
    /**
     * 数据来源
     * 首先读取SD中缓存数据，读取失败则读取本地assets文件夹中的数据
     */
    public static SubjectBean get(Context context) {
        if (mBean == null) {
            try {
                // If the SD copy is missing or fails to parse, the bundled asset file is parsed
                // instead.
                mBean = JSON.parseObject(JsonUtil.getJsonFromSD("subject"), SubjectBean.class);
            }catch (Exception e) {
                e.printStackTrace();
            }
            if (mBean == null) {
                mBean = JSON.parseObject(new GetJsonDataUtil().getJson(context, "subject.json"), SubjectBean.class);
            }
        }
        return mBean;
    }

    /**
     * A null result or a parse exception leaves the cached instance untouched; calling update
     * before any get also means get returns this bean without loading.
     */
    public static void update(String json){
        SubjectBean bean = null;
        try {
            bean = JSON.parseObject(json, SubjectBean.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (bean != null)
            mBean = bean;
    }

    public List<String> getTypes(){
        List<String> list = new ArrayList<>();
        // A fresh list, so callers may change it without touching data.
        list.addAll(data.keySet());
        return list;
    }

    public List<ProfessionBean> getProfessions(String type){
        return data.get(type);
    }

    /**
     * Only the first profession of each list is checked, assuming every entry under one type
     * shares its tid. Returns the type key, or null when tid is empty or unmatched. Example: with
     * data {"Law":[{tid:"3"}]}, getTname("3") gives "Law".
     */
    public String getTname(String tid){
        if (TextUtils.isEmpty(tid))
            return null;
        List<String> list = getTypes();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String s = list.get(i);
                List<ProfessionBean> beanList = data.get(s);
                if (beanList == null || beanList.size() <= 0) continue;
                if (beanList.get(0).tid.equals(tid))
                    return s;
            }
        }
        return null;
    }

    /**
     * Scans every list and returns the cname of the first entry matching both ids. Unlike
     * getTname, it yields "" rather than null on empty input or no match.
     */
    public String getCname(String tid, String cid){
        if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(cid))
            return "";

        Iterator<List<ProfessionBean>> sets = data.values().iterator();
        while (sets.hasNext()){
            List<ProfessionBean> list = sets.next();
            if (list != null && list.size() > 0){
                for (ProfessionBean b : list) {
                    if (b.tid.equals(tid) && b.cid.equals(cid))
                        return b.cname;
                }
            }
        }

        return "";
    }

    public static class ProfessionBean implements Comparable<ProfessionBean>, Serializable{
        public String cid = "";
        public String tid = "";
        public String cname = "";
        public String hot = "";
        public String tname = "";

        @Override
        public int compareTo(ProfessionBean bean) {
            // Sorts by hot descending, then tid ascending. If this.hot is "3" and bean.hot is "5",
            // i is 5 - 3 = 2, so the hotter bean sorts first.
            int i = Utils.string2Int(bean.hot) - Utils.string2Int(this.hot);
            if (i == 0)
                return this.tid.compareTo(bean.tid);
            else
                return i;
        }

        /**
         * Matches on tid, cid and cname only; hot and tname are ignored, and TextUtils.equals
         * treats two nulls as equal.
         */
        public boolean equals(ProfessionBean target){
            if (target == null)
                return false;
            return TextUtils.equals(target.tid,this.tid)
                    && TextUtils.equals(target.cid, this.cid)
                    && TextUtils.equals(target.cname, this.cname);
        }
    }
}
