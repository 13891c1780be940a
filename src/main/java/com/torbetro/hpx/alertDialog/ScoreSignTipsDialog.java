/*
 * Shows a custom dialog with one line of tip text and a close icon. The constructor keeps the
 * context and text and reads the default display. builder() inflates the layout, creates the
 * Dialog, sizes it from the display width and makes the close icon dismiss it. show() copies the
 * stored text into the tips view and shows the dialog, so builder() must run first or show() meets
 * null fields.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 分数签到的提示dialog
 */
public class ScoreSignTipsDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private ImageView close;
    private TextView tips;
    private String info;
    private Display display;
    public ScoreSignTipsDialog(Context context, String info) {
        this.info = info;
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }
    public ScoreSignTipsDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_tips, null);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        close = (ImageView) view.findViewById(R.id.close);
        tips = (TextView) view.findViewById(R.id.tips);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Tapping outside does not close this dialog, so the close icon is the only close control
        // it offers.
        dialog.setCanceledOnTouchOutside(false);
        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.95), FrameLayout.LayoutParams.WRAP_CONTENT));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * The text is applied at show time, not in builder(), so each show() writes the info given to
     * the constructor into the view again.
     */
    private void setLayout() {
        tips.setText(info);
    }

    public void show() {
        setLayout();
        dialog.show();
    }
}
