/*
 * Collects a title, a message and up to two button labels with their listeners, and hands them to
 * DialogFactory.TipDialogBuilder only when show() runs. Each setter just stores a value and
 * returns the same Builder, so calls can be chained in any order.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torbetro.hpx.util.cz_refactor.DialogFactory;

/**
 * 标题、内容与确定、取消按钮的对话框
 */
public class CustomDialog {

    /**
     * Every field stays null until its setter runs, and show() passes the title and message to the
     * factory as they are, null included.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Dialog show() {
            DialogFactory.TipDialogBuilder builder = new DialogFactory.TipDialogBuilder(context)
                    .title(title).message(message);
            // A button is added only when its text was set, so a listener given with null text is
            // dropped, while text with a null listener still adds the button.
            if (positiveText != null) builder.positiveButton(positiveText, positiveListener);
            if (negativeText != null) builder.negativeButton(negativeText, negativeListener);
            // Returns whatever create() produces; calling show() again builds a second dialog from
            // the same stored values.
            return builder.create();
        }
    }
}
