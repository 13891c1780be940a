/*
 * Shows a fixed rules dialog whose text comes entirely from its layout, with a text view that
 * closes it. Unlike the sign dialog, the constructor does not call builder(), so builder() must
 * run before show().
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 签到说明
 */
public class SignRuleDialog {
    private Context context;
    private Dialog dialog;
    /**
     * Declared as View, but builder() casts it to LinearLayout, so the layout element with this id
     * must be a LinearLayout.
     */
    private View lLayout_bg;
    private TextView close;
    private Display display;

    public SignRuleDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SignRuleDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_rule, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        close = (TextView) view.findViewById(R.id.close);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // A tap outside the dialog or on the close text closes it.
        dialog.setCanceledOnTouchOutside(true);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Only shows the dialog; nothing here changes between calls to show().
     */
    public void show() {
        dialog.show();
    }
}
