/*
 * Stores strings through SPUtil; the personal read and write methods add the current user's id to
 * the key, so each account keeps its own value.
 */
package com.torbetro.hpx.util;

import com.torbetro.hpx.activity.MApplication;
import com.torbetro.hpx.bean.User;

/**
 * 简单字符串缓存；Personal 系列按当前用户区分
 */
public class CacheUtils {

    public static String getString(String key) {
        return SPUtil.getShareStringData(key);
    }

    public static void putPersonalStr(String key, String value) {
        SPUtil.setShareStringData(personalKey(key), value);
    }

    public static String getPeronalStr(String key) {
        return SPUtil.getShareStringData(personalKey(key));
    }

    private static String personalKey(String key) {
        // When no user is logged in, the id falls back to "0", so key "draft" becomes "draft_0"; a
        // logged-in id 42 gives "draft_42".
        String uid = User.hasLogin(MApplication.getContext()) ? User.getInstance().getU_id() : "0";
        return key + "_" + uid;
    }
}
