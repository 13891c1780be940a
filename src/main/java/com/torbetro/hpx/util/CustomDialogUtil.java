/*
 * Shows and hides one loading dialog with an animated image, built through
 * DialogFactory.LoginDialogBuilder. The dialog sits in a static field, so all instances share it:
 * showing from one instance first dismisses what another left showing, and dismissDialog on any
 * instance hides it. The dismiss listener belongs to each instance and must be set before
 * showDialog to reach the dialog.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.cz_refactor.DialogFactory;

/**
 * 自定义dialog封装弹出框工具类
 */
public class CustomDialogUtil {


    /**
     * Static, so one dialog at a time across the app, replaced on each showDialog call.
     */
    private static AlertDialog alertDialog;
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * 设置dialog消失事件
     *
     * @param onDismissListener 事件
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * 显示dialog
     */
    public void showDialog(Context context) {
        // Dismissing before reassigning keeps the old dialog from staying on screen with no
        // reference left to close it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new DialogFactory.LoginDialogBuilder(context)
                .message("正在加载")
                .imageViewId(R.mipmap.jiazai)
                .hasAnimation(true).build()
                .create();
        // Back press and outside touch are both blocked, so only dismissDialog closes this
        // variant.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // A failed show is only logged; the field still holds the dialog, which then reports not
        // showing.
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached after show, so a listener passed to setOnDismissListener later never reaches
        // the current dialog.
        if (mOnDismissListener != null) {
            alertDialog.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * 显示dialog
     */
    public void showDialog(Context context, String body) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new DialogFactory.LoginDialogBuilder(context)
                .message(body)
                .imageViewId(R.mipmap.jiazai)
                .hasAnimation(true).build()
                .create();
        // Unlike the no-body variant, back press can close this one, which also fires the dismiss
        // listener.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        try {
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mOnDismissListener != null) {
            alertDialog.setOnDismissListener(mOnDismissListener);
        }
    }

    /**
     * 消失dialog
     */
    public void dismissDialog() {
        // The isShowing check makes repeated calls, or calls before any show, do nothing.
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
