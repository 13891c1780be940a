package com.torbetro.ibase.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.XXPermissions;

/**
 * Shows a dialog explaining why a permission is needed and, when the user confirms, requests that
 * permission through XXPermissions. Subclasses supply the three outcomes: agree when every
 * requested permission is granted, disAgree otherwise, and cancel when the user presses the
 * negative button. Each call builds and shows a new dialog and stores it in alertDialog, which
 * both button handlers dismiss after reporting the outcome.
 */
public abstract class PermissionsAlertDialogUtil {
    private Activity activity;
    private String message;
    private AlertDialog alertDialog;

    public abstract void agree();
    public abstract void disAgree();
    public abstract void cancel();

    //message--权限使用目的介绍信息
    public PermissionsAlertDialogUtil(Activity activity, String message) {
        this.activity = activity;
        this.message=message;
    }

    /**
     * The dialog is built with setCancelable(false), so back presses and outside touches do not
     * close it; only its two buttons do.
     */
    public void showDialogTipUserRequestPermission(final String needPermission) {
        alertDialog=new AlertDialog.Builder(activity).setTitle("权限申请提示")
                .setMessage(message)
                .setPositiveButton("立即开启",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                XXPermissions.with(activity)
                                        .permission(needPermission)
                                        .request((permissions, allGranted) -> {
                                            // The dialog stays open while the request runs and is
                                            // dismissed only after agree or disAgree has run.
                                            if (allGranted) {
                                               agree();
                                            }else {
                                               disAgree();
                                            }
                                            alertDialog.dismiss();
                                        });
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // cancel runs before the dialog is dismissed, and no permission
                                // request is made on this path.
                                cancel();
                                alertDialog.dismiss();
                            }
                        }
                ).setCancelable(false).show();
    }
}
