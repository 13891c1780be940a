/*
 * Shows toasts from any thread by sending every overload into one private method, which moves to
 * the main looper when needed. Millisecond durations map onto the two system lengths. An optional
 * icon swaps in a centred custom view. The listener overloads schedule a dismiss callback on the
 * same main-thread handler after a delay.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具类，可在任意线程调用
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so posts from background threads run on the thread where toasts
     * must be created.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showShort(Context context, int resId) {
        // The context check guards getString, which would fail on null before show could reject
        // it.
        if (context != null) show(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, 0);
    }

    public static void showLong(Context context, int resId) {
        if (context != null) show(context, context.getString(resId), Toast.LENGTH_LONG, 0);
    }

    public static void snakeBarToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void snakeBarToast(Context context, String msg, DialogInterface.OnDismissListener listener) {
        // A fixed 2000 ms delay, which also selects the short toast length because only values
        // above 2000 choose the long one.
        snakeBarToast(context, msg, 2000, listener);
    }

    /**
     * 提示显示 duration 毫秒后回调 listener
     */
    public static void snakeBarToast(Context context, String msg, long duration, final DialogInterface.OnDismissListener listener) {
        // Only durations above 2000 ms choose the long length. How long the toast stays visible is
        // still decided by the system, not by duration.
        show(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, 0);
        if (listener != null) {
            // The callback is timed by duration alone, not by when the toast actually disappears,
            // and it receives a null dialog argument.
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onDismiss(null);
                }
            }, duration);
        }
    }

    public static void snakeBarToast(Context context, int resId) {
        if (context != null) show(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast2(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 带图标的提示
     *
     * @param icon     图标资源，如 R.mipmap.dui / R.mipmap.cuo
     * @param duration 显示时长（毫秒）
     */
    public static void showToast(Context context, String msg, int icon, long duration) {
        // Same mapping as snakeBarToast: 2000 ms or less is short, while 3000 ms gives long.
        show(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, icon);
    }

    private static void show(final Context context, final String msg, final int length, final int icon) {
        if (context == null || msg == null) return;
        // Off the main thread, the call re-posts itself unchanged and returns. The posted run
        // re-enters show on the main thread and passes this check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg, length, icon);
                }
            });
            return;
        }
        // Uses the application context where one exists, so the toast holds no reference to a
        // short-lived activity.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Toast toast = Toast.makeText(app, msg, length);
        // Icon 0 means a plain system toast. Otherwise a centred text view, with the icon drawn
        // above the text, replaces the default view.
        if (icon != 0) {
            TextView textView = new TextView(app);
            textView.setText(msg);
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            toast.setView(textView);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
