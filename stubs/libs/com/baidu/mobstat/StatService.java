// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat): no analytics service here; every call is a no-op.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
