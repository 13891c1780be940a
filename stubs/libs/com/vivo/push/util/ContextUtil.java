// Stand-in for the vivo push SDK (com.vivo.push.util): holds the application context.
package com.vivo.push.util;

import android.content.Context;

public class ContextUtil {
    private final Context context;

    public ContextUtil(Context context) {
        this.context = context;
    }
}
