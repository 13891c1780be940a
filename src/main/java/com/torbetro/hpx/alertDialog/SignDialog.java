/*
 * Shows a dialog with a title, a message and one button. The constructor calls builder() itself,
 * so the chained setters can be used right after construction and each writes straight into the
 * inflated views. show() binds the button click, applies the stored cancelable flag and shows the
 * dialog. The button runs the optional listener and then always dismisses.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 自定义Dialog封装类--签到类
 */
public class SignDialog {

    private Dialog dialog;
    private Context context;
    private Display display;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView button;
    private View.OnClickListener listener;
    /**
     * Mirrors the last setCancelable() value so show() can apply it again; builder() resets it to
     * true.
     */
    private boolean cancelable = true;

    public SignDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // Calling builder() again later replaces the dialog and all its views, which drops any
        // title, message or dismiss listener set before.
        this.builder();
    }

    @SuppressWarnings("deprecation")
    public SignDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_sign, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.title);
        txt_msg = (TextView) view.findViewById(R.id.msg);
        button = (TextView) view.findViewById(R.id.button);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        cancelable = true;
        dialog.setContentView(view);
        // By default a tap outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.80), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public SignDialog setTitle(String title) {
        // Only the exact empty string hides the title; null takes the visible branch.
        if ("".equals(title)) {
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }

        return this;
    }

    public SignDialog setOnclick(View.OnClickListener onclick) {
        this.listener = onclick;
        return this;
    }

    public SignDialog setMsg(String msg) {
        if ("".equals(msg)) {
            txt_msg.setVisibility(View.GONE);
            txt_msg.setText("内容");
        } else {
            txt_msg.setVisibility(View.VISIBLE);
            txt_msg.setText(msg);
        }

        return this;
    }

    public SignDialog setCancelable(boolean cancel) {
        // Applied to the dialog at once and also stored, because show() sets it again from the
        // stored value.
        dialog.setCancelable(cancel);
        this.cancelable = cancel;
        return this;
    }

    public SignDialog setButton(String bt) {
        button.setText(bt);
        return this;
    }

    public void show() {
        setLayout();
        // show() applies the value given to setCancelable(), which defaults to true.
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * 默认按钮
     */
    private void setLayout() {
        // The listener is read when show() runs, so setOnclick must come before show() to take
        // effect on that showing.
        if (listener == null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss, so if it throws, the dialog stays
                    // open.
                    listener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
    }

    public SignDialog setDialogDismissListener(DialogInterface.OnDismissListener onDismissListener){
        // Set straight onto the current dialog, so a later builder() call creates a new dialog
        // without this listener.
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }
}
