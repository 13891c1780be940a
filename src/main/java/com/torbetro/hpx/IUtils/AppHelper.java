/*
 * Sends a logged-out user to the login page, and builds the common statistics parameters; both
 * read login state from User.hasLogin.
 */
package com.torbetro.hpx.IUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbetro.hpx.activity.LoginActivity;
import com.torbetro.hpx.bean.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录拦截与统计参数
 */
public class AppHelper {

    /**
     * 未登录时打开登录页并返回 true
     */
    public static boolean isNeedLogin(Context context) {
        if (User.hasLogin(context)) return false;
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 统计事件的公共参数
     */
    public static Map<String, Object> statisticParams(Context context) {
        Map<String, Object> map = new HashMap<>();
        if (User.hasLogin(context)) {
            // The user id is added only for a logged-in user; otherwise the map is returned empty.
            map.put("BTSJ-user-id", User.getInstance(context).getU_id());
        }
        return map;
    }
}
