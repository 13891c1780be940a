// Stand-in for the JCore SDK (cn.jiguang.api.utils): keeps whether the user agreed to data collection.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
        context.getSharedPreferences("jcore_stand_in", Context.MODE_PRIVATE).edit().putBoolean("auth", auth).apply();
    }

    public static boolean getAuth(Context context) {
        return context.getSharedPreferences("jcore_stand_in", Context.MODE_PRIVATE).getBoolean("auth", false);
    }
}
