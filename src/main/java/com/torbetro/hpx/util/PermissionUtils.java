/*
 * Finds which runtime permissions are still denied and shows an agreement dialog before
 * permissions are requested. A static stack records the dialogs this class opens. Opening a new
 * dialog first dismisses earlier ones, and a tapped dialog removes itself before the listener's
 * doNext runs.
 */
package com.torbetro.hpx.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torbetro.hpx.R;
import com.torbetro.hpx.alertDialog.ShowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PermissionUtils {
    private static final String TAG = PermissionUtils.class.getName();
    public static final String tipsToOpenPermissions = "请打开应用被关闭的权限!";
    /**
     * Shared by all callers; it holds a dialog only while that dialog is open through
     * showAgreePermissonDialog.
     */
    private static Stack<Dialog> myDialogStack = new Stack<>();

    /**
     * Returns null below API 23 and also when every permission is granted, so callers must check
     * for null. Otherwise it lists the denied permissions in input order.
     */
    public static List<String> getNotPassedPermissions(Context context, List<String> permissions) {
        //6.0以下直接返回
        if (Build.VERSION.SDK_INT < 23) {//Build.VERSION_CODES.M
            return null;
        }
        List<String> missions = null;

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (missions == null) {
                    missions = new ArrayList<>();
                }
                missions.add(permission);
            }
        }

        System.out.println("missions:" + missions);

        return missions;
    }

    public static Dialog showAgreePermissonDialog(Context context, final IDoNextListener doNextListener) {
        // Dismisses any earlier dialogs so only one agreement dialog is tracked at a time.
        closeAllDialog();
        Dialog createdDialog = ShowDialog.createMaterialDialog(context, "权限申请", "接下来的权限提示请点击同意，否则无法往后执行！", "同意", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Removed before doNext runs, so a doNext that opens another agreement dialog does
                // not dismiss this one through closeAllDialog.
                myDialogStack.remove(dialog);
                doNextListener.doNext();
            }
        }, null, R.drawable.warning_tip_icon);
        // A null result from createMaterialDialog is returned as is and is not tracked.
        if (createdDialog != null) {
            myDialogStack.push(createdDialog);
        }
        return createdDialog;
    }

    public static void closeAllDialog() {
        if (myDialogStack.size() > 0) {
            for (int i = 0; i < myDialogStack.size(); i++) {
                Dialog dialog = myDialogStack.get(i);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            // Cleared only after the loop, so the indices stay valid while iterating.
            myDialogStack.clear();
        }
    }
}
