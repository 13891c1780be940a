// Stand-in for the Jeek calendar's common module (com.jimmy.common): short toasts.
package com.jimmy.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
