/*
 * Static helpers that build and show dialogs with the platform AlertDialog, the project's
 * CustomDialog builder and the MaterialDialog library. Most take a title and message and apply
 * each only if it is non-empty. A button is added only when its listener or callback is non-null,
 * and an empty positive label falls back to "确定". The three static fields keep the builder from
 * the latest call to the methods that assign them; the list, choice and input methods use local
 * builders instead. Confirm uses a private overload that does no emptiness checks.
 */
package com.torbetro.hpx.alertDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torbetro.hpx.R;

public class ShowDialog {
    /**
     * Assigned by both createDialog and createEditDialog; each call works only with the builder it
     * has just made.
     */
    private static AlertDialog.Builder dialog;
    private static CustomDialog.Builder dialog1;
    private static MaterialDialog.Builder materialDialog;
    /**
     * 创建dialog
     *
     * @param context
     * @param title            标题
     * @param msg              内容
     * @param positiveText     肯定按钮文本   例如:确定
     * @param positiveListener 肯定按钮监听   为null时不显示按钮
     * @param negativeListener 否定按钮监听   为null时不显示按钮
     */
    public static void createDialog(Context context,
                                    String title,
                                    String msg,
                                    String positiveText,
                                    DialogInterface.OnClickListener positiveListener,
                                    DialogInterface.OnClickListener negativeListener) {
        // A new builder is made on every call, so a title, message or button left empty in this
        // call does not keep the value from an earlier call.
        dialog = new AlertDialog.Builder(context);
        // TextUtils.isEmpty counts both null and "" as empty, so either value leaves the title or
        // message unset.
        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        if (!TextUtils.isEmpty(msg))
            dialog.setMessage(msg);
        // The positive listener decides whether the button exists. For example, text null with a
        // listener gives a "确定" button, and text "好" with a null listener gives no button.
        if (!TextUtils.isEmpty(positiveText) && positiveListener != null)
            dialog.setPositiveButton(positiveText, positiveListener);
        else if (TextUtils.isEmpty(positiveText) && positiveListener != null)
            dialog.setPositiveButton("确定", positiveListener);
        // The negative label is fixed to "取消"; callers can't change it here.
        if (negativeListener != null)
            dialog.setNegativeButton("取消", negativeListener);
        // Builder.show() creates and shows the AlertDialog, and the returned dialog is not kept,
        // so the caller cannot dismiss it from code.
        dialog.show();
    }

    /**
     * 使用自定义dialog
     * 创建dialog
     *
     * @param context
     * @param title            标题
     * @param msg              内容
     * @param positiveText     肯定按钮文本   例如:确定
     * @param positiveListener 肯定按钮监听   为null时不显示按钮
     * @param negativeListener 否定按钮监听   为null时不显示按钮
     */
    public static void createCustomDialog(Context context,
                                          String title,
                                          String msg,
                                          String positiveText,
                                          DialogInterface.OnClickListener positiveListener,
                                          DialogInterface.OnClickListener negativeListener) {
        // Like createDialog, a new CustomDialog.Builder is made on every call.
        dialog1 = new CustomDialog.Builder(context);
        // The empty checks and button rules match createDialog, applied to the CustomDialog
        // builder.
        if (!TextUtils.isEmpty(title))
            dialog1.setTitle(title);
        if (!TextUtils.isEmpty(msg))
            dialog1.setMessage(msg);
        if (!TextUtils.isEmpty(positiveText) && positiveListener != null)
            dialog1.setPositiveButton(positiveText, positiveListener);
        else if (TextUtils.isEmpty(positiveText) && positiveListener != null)
            dialog1.setPositiveButton("确定", positiveListener);
        if (negativeListener != null)
            dialog1.setNegativeButton("取消", negativeListener);
        dialog1.show();
    }

    /**
     * 创建MaterialDialog
     *
     * @param context
     * @param title
     * @param content
     * @param positiveText
     * @param positiveCallback
     * @param negativeCallback
     * @return
     */
    public static MaterialDialog createMaterialDialog(Context context, String title, String content,
                                                      String positiveText, MaterialDialog.SingleButtonCallback positiveCallback,
                                                      MaterialDialog.SingleButtonCallback negativeCallback, int... icons) {
        // Passes "取消" as the negative label, so a non-null negativeCallback always yields a
        // negative button.
        return createMaterialDialog(context, title, content, positiveText, "取消", positiveCallback, negativeCallback, icons);
    }

    /**
     * 创建MaterialDialog
     *
     * @param positiveText     肯定按钮文本   例如:确定
     * @param positiveCallback 肯定按钮监听   为null时不显示按钮
     * @param negativeText     否定按钮文本   例如:取消
     * @param negativeCallback 否定按钮监听   为null时不显示按钮
     * @return
     */
    public static MaterialDialog createMaterialDialog(Context context, String title, String content,
                                                      String positiveText, String negativeText, MaterialDialog.SingleButtonCallback positiveCallback,
                                                      MaterialDialog.SingleButtonCallback negativeCallback, int... icons) {
        // A fresh builder is made on every call, so nothing carries over from earlier dialogs.
        materialDialog = new MaterialDialog.Builder(context);

        // The background is set to white, and the dialog can be cancelled by the user.
        materialDialog.backgroundColorRes(android.R.color.white);
        materialDialog.cancelable(true);
        // Only the first icon is used, and later entries are ignored. Calling with no icons gives
        // an empty array, not null, and the length check then skips the icon.
        if (icons != null && icons.length > 0)
            materialDialog.iconRes(icons[0]);
        // The title colour is applied only together with a title.
        if (!TextUtils.isEmpty(title)) {
            materialDialog.title(title);
            materialDialog.titleColorRes(R.color.topBack_normal);
        }
        if (!TextUtils.isEmpty(content))
            materialDialog.content(content);
        // The positive button follows the same rule as createDialog: it needs a callback, and an
        // empty label becomes "确定".
        if (!TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            materialDialog.onPositive(positiveCallback);
            materialDialog.positiveText(positiveText);
        } else if (TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            materialDialog.onPositive(positiveCallback);
            materialDialog.positiveText("确定");
        }
        // Unlike the positive button, the negative one has no default label, so an empty
        // negativeText hides it even when a callback is given.
        if (negativeCallback != null && !TextUtils.isEmpty(negativeText)) {
            materialDialog.onNegative(negativeCallback);
            materialDialog.negativeText(negativeText);
        }
        // Returns the shown dialog so the caller can dismiss it or query it later.
        return materialDialog.show();
    }

    /**
     * items is a string-array resource id. Tapping an item calls callback, and the positive button
     * follows the same rules as the other Material helpers.
     */
    public static void createListMaterialDialog(Context context, String title, int items,
                                                String positiveText, MaterialDialog.ListCallback callback,
                                                MaterialDialog.SingleButtonCallback positiveCallback
    ) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
            builder.titleColorRes(R.color.topBack_normal);
        }
        if (!TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            builder.onPositive(positiveCallback);
            builder.positiveText(positiveText);
        } else if (TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            builder.onPositive(positiveCallback);
            builder.positiveText("确定");
        }
        builder.items(items);
        // A null callback still shows the list, but taps on the items have no handler here.
        if (callback != null) {
            builder.itemsCallback(callback);
        }
        builder.show();
    }

    /**
     * Shows the string-array resource as a single-choice list with selectId as the preselected
     * index.
     */
    public static void createChoiceListMaterialDialog(Context context, String title, int items,
                                                      String positiveText, MaterialDialog.ListCallbackSingleChoice callback,
                                                      int selectId, MaterialDialog.SingleButtonCallback positiveCallback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
            builder.titleColorRes(R.color.topBack_normal);
        }
        if (!TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            builder.onPositive(positiveCallback);
            builder.positiveText(positiveText);
        } else if (TextUtils.isEmpty(positiveText) && positiveCallback != null) {
            builder.onPositive(positiveCallback);
            builder.positiveText("确定");
        }
        builder.items(items);
        if (callback != null) {
            // selectId is passed only together with the callback, so it has no effect when
            // callback is null.
            builder.itemsCallbackSingleChoice(selectId, callback);
        }
        builder.show();
    }

    /**
     * Both buttons are always added with the given labels and listeners, with no empty or null
     * checks, unlike createDialog.
     */
    public static void Confirm(Context context, CharSequence title, CharSequence message,
                               CharSequence yesString, DialogInterface.OnClickListener yesTask,
                               CharSequence noString, DialogInterface.OnClickListener noTask) {

        // Calls the private three-argument overload below, not the public six-argument
        // createDialog.
        AlertDialog.Builder dlg = createDialog(context, title, message);

        dlg.setPositiveButton(yesString, yesTask);

        dlg.setNegativeButton(noString, noTask);

        AlertDialog dialog = dlg.create();

        dialog.show();

    }

    /**
     * The message is set even when null. The title is skipped only when null, so an empty title is
     * still applied here.
     */
    private static AlertDialog.Builder createDialog(Context context,
                                                    CharSequence title, CharSequence message) {
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setMessage(message);
        if (title != null)
            ad.setTitle(title);

        return ad;
    }

    /**
     * @param context
     * @param title    对话框标题
     * @param listener 保存事件
     * @param view     添加的自定义view
     */
    public static void createEditDialog(Context context, String title,
                                        DialogInterface.OnClickListener listener, EditText view) {
        // Like createDialog, a new builder is made on every call, so nothing set by an earlier
        // dialog shows here.
        dialog = new AlertDialog.Builder(context);
        // The caller's EditText is the whole content, so the listener must read the text from that
        // same view.
        dialog.setView(view);

        if (!TextUtils.isEmpty(title))
            dialog.setTitle(title);
        // The positive button is always labeled "确定" and is added even when the listener is null.
        dialog.setPositiveButton("确定", listener);
        dialog.show();
    }

    /**
     * Title and content are set without emptiness checks. The text input field appears only when
     * inputCallback is non-null, with its hint and prefill taken from string resources.
     */
    public static void createEdittMaterialDialog(Context context, String title, String content,MaterialDialog.InputCallback inputCallback){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        builder.content(content);
        builder.inputType(InputType.TYPE_CLASS_TEXT);
        if (inputCallback != null) {
            builder.input(R.string.input_hint, R.string.input_prefill, inputCallback);
        }
        builder.show();
    }
}
