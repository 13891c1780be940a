// Stand-in for Tencent TUIKit 4.x (com.tencent.qcloud.tim.uikit.utils): writes one string preference.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    public static void putData(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
