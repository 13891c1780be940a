/*
 * Keeps a newest-first list of text notices as one JSON array string in a private
 * SharedPreferences file. Each public method is synchronized and does a full load, change and save
 * of the whole list, so calls on the same instance cannot lose each other's edits. Separate
 * instances share the file but not the lock. Results go back through CacheManager observers, which
 * are called synchronously on the caller's thread.
 */
package com.torbetro.hpx.bean.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.torbetro.hpx.util.CacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 保存在本机的通知列表（最新的在前）：收到推送时加入，列表页读取、删除，详情页标为已读
 */
public class NoticeManager {
    private static final String PREFS_NAME = "notice";
    private static final String KEY_NOTICES = "notices";
    private final SharedPreferences preferences;

    public NoticeManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty, mutable list when nothing is stored yet or fastjson yields null, so
     * callers can add to it without null checks.
     */
    private List<NormalTxtNoticeBean> load() {
        String json = preferences.getString(KEY_NOTICES, null);
        List<NormalTxtNoticeBean> list = json == null ? null : JSON.parseArray(json, NormalTxtNoticeBean.class);
        return list == null ? new ArrayList<NormalTxtNoticeBean>() : list;
    }

    private void save(List<NormalTxtNoticeBean> list) {
        // apply() writes to disk asynchronously, but the in-memory preferences are updated at
        // once, so the next load already sees the change.
        preferences.edit().putString(KEY_NOTICES, JSON.toJSONString(list)).apply();
    }

    public synchronized void putNoticeBean(NormalTxtNoticeBean bean) {
        // Gives notices without an id a random UUID, so delete and mark-read can match them later.
        if (bean.getId() == null) {
            bean.setId(UUID.randomUUID().toString());
        }
        List<NormalTxtNoticeBean> list = load();
        // Inserting at index 0 keeps the newest notice first.
        list.add(0, bean);
        save(list);
    }

    public synchronized void getNoticeInfoFromServer(CacheManager.ResultObserver<AbsNoticeBean> resultObserver) {
        // Copies the stored list into a list typed for the observer's AbsNoticeBean elements.
        resultObserver.result(new ArrayList<AbsNoticeBean>(load()));
    }

    public synchronized void delNoticeBean(List<AbsNoticeBean> beans, CacheManager.SingleBeanResultObserver<Boolean> resultObserver) {
        List<String> ids = new ArrayList<>();
        for (AbsNoticeBean bean : beans) {
            ids.add(bean.getId());
        }
        List<NormalTxtNoticeBean> list = load();
        List<NormalTxtNoticeBean> kept = new ArrayList<>();
        for (NormalTxtNoticeBean bean : list) {
            // A stored notice is dropped when its id equals any requested id; ids is built with
            // ArrayList, whose contains uses equals and also matches null.
            if (!ids.contains(bean.getId())) {
                kept.add(bean);
            }
        }
        save(kept);
        if (resultObserver != null) {
            resultObserver.result(true);
        }
    }

    public synchronized void markNoticeBeanRead(AbsNoticeBean bean) {
        List<NormalTxtNoticeBean> list = load();
        for (NormalTxtNoticeBean stored : list) {
            // Stored notices with a null id are skipped, every stored notice with a matching id is
            // marked read, and the list is saved even when nothing matched.
            if (stored.getId() != null && stored.getId().equals(bean.getId())) {
                stored.setRead(true);
            }
        }
        save(list);
    }

    public static abstract class SingleBeanResultObserver<T> extends CacheManager.SingleBeanResultObserver<T> {
    }
}
