/*
 * Shows an edit dialog prefilled with the given text and reports back through MyCallBack: onCancel
 * from the cancel button, or onSave with the latest text reported by the builder.
 */
package com.torbetro.hpx.util.cz_refactor;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 单行文字编辑框：以原文为初值，保存时回传编辑后的文字
 */
public class SimpleMsgEditor {

    public interface MyCallBack {
        void onCancel();

        void onSave(String msg);
    }

    public static void show(Context context, String msg, final MyCallBack callBack) {
        // A one-element array lets the anonymous listeners below change a captured value; null
        // input starts as empty.
        final String[] text = {msg == null ? "" : msg};
        new DialogFactory.EditDialogBuilder(context)
                .txt(text[0])
                .txtCallBack(new DialogFactory.TxtCallBack() {
                    @Override
                    public void text(String txt) {
                        // Keeps the last text reported, so saving without any report returns the
                        // starting text.
                        text[0] = txt;
                    }
                })
                .negativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A null callBack is allowed, and the buttons then only close the dialog.
                        if (callBack != null) callBack.onCancel();
                    }
                })
                .positiveButton("保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callBack != null) callBack.onSave(text[0]);
                    }
                }).create();
    }
}
