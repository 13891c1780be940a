/*
 * Shows a sign-in success dialog that states the points earned. builder() inflates the layout,
 * fills in the score text, creates the dialog, sizes it to 80% of the display width and makes the
 * close icon dismiss it. An optional dismiss listener is stored first and attached only in show(),
 * which must follow builder().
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
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 签到成功
 */
public class SignSuccessDialog {
    private TextView score;
    private ImageView close;
    private Context context;
    private Dialog dialog;
    private Display display;
    private View lLayout_bg;
    /**
     * Fixed at construction; builder() turns it into the score text once.
     */
    private final String point;
    private DialogInterface.OnDismissListener onDismissListener;

    public SignSuccessDialog(Context context, String point) {
        this.context = context;
        this.point = point;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public SignSuccessDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        close = (ImageView) view.findViewById(R.id.close);
        score = (TextView) view.findViewById(R.id.score);

        // For a point of "10" this shows "获得10积分". A null point becomes the text "null" through
        // string concatenation.
        score.setText("获得" + point + "积分");

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // A tap outside closes the dialog as well as the close icon, and both paths reach the
        // dismiss listener.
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
     * Only stores the listener, so it may be called before or after builder(); show() attaches it.
     */
    public SignSuccessDialog setDialogDismissListener(DialogInterface.OnDismissListener onDialogDismissListener) {
        this.onDismissListener = onDialogDismissListener;
        return this;
    }

    public void show() {
        setListener();
        dialog.show();

    }

    private void setListener() {
        // Passing a null listener here clears any listener attached by an earlier show().
        dialog.setOnDismissListener(onDismissListener);
    }
}
