/*
 * Keeps at most one loading dialog, in a static field. Each showProgress call first dismisses the
 * previous dialog, then builds a rounded dark panel with a spinner and optional text. Both showing
 * and dismissing repost themselves to the main thread through a main-looper Handler when called
 * from another thread, so the field is only touched there. Because the field is static, any
 * caller's dismissProgressDialog closes a dialog that another screen opened.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的加载中对话框，可在任意线程显示与关闭
 */
public class LoadingDialog {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Holds the Context through the Dialog until dismiss() sets it back to null.
     */
    private static Dialog dialog;

    public static void showProgress(Context context) {
        showProgress(context, true, "加载中...", false);
    }

    public static void showProgress(Context context, boolean cancelable) {
        showProgress(context, true, "加载中...", cancelable);
    }

    /**
     * @param cancelable 可省略；传入时第一个值决定能否用返回键关闭
     */
    public static void showProgress(Context context, String msg, boolean... cancelable) {
        // Only the first extra boolean is read; with none given, the dialog is not cancelable.
        showProgress(context, true, msg, cancelable.length > 0 && cancelable[0]);
    }

    /**
     * @param showMsg 是否显示提示文字
     */
    public static void showProgress(final Context context, final boolean showMsg, final String msg, final boolean cancelable) {
        // Off the main thread, the same call is posted and this method returns at once, so the
        // dialog appears after any work already queued on the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(context, showMsg, msg, cancelable);
                }
            });
            return;
        }
        // A null context or a finishing Activity is ignored, since no window can be shown for it.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Sizes are scaled by density by hand; at density 3 the padding is 60 px and the corner
        // radius 24 px.
        int padding = (int) (20 * density);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        root.setBackground(background);
        root.addView(new ProgressBar(context));
        // The text is added only when showMsg is true and msg is non-null; the spinner is always
        // present.
        if (showMsg && msg != null) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(text);
        }
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A blank drawable replaces the default window background, and a dim of 0 leaves the
            // screen behind untouched, so only the rounded panel shows.
            dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
            dialog.getWindow().setDimAmount(0f);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        // show() can throw, for example on a window token that is no longer valid. The exception
        // is only printed, and the field keeps the unshown dialog until the next dismiss().
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissProgressDialog() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            return;
        }
        dismiss();
    }

    private static void dismiss() {
        if (dialog != null) {
            try {
                // isShowing() or dismiss() can throw once the owning window has gone. The field is
                // cleared either way, so the next show starts fresh.
                if (dialog.isShowing()) dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
