/*
 * Shows a fixed satisfaction question with two fixed-label choices side by side, in a box 80% of
 * the screen wide. builder() creates the dialog and both buttons, so it must be called before the
 * setters. Each setter attaches a handler that closes the dialog and then runs the caller's
 * listener.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 意见反馈入口：去投诉建议，或去应用市场评价
 */
public class ComplaintDialog {

    private final Context context;
    private Dialog dialog;
    private TextView btnPositive;
    private TextView btnNegative;

    public ComplaintDialog(Context context) {
        this.context = context;
    }

    public ComplaintDialog builder() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView msg = text("您对我们的产品满意吗？", "#333333");
        msg.setPadding(0, padding, 0, padding);
        root.addView(msg);
        // LinearLayout is horizontal by default, so the two buttons share one row, each weighted 1
        // to take half the width.
        LinearLayout buttons = new LinearLayout(context);
        // The negative button sits on the left and the positive button on the right.
        btnNegative = text("满意，去评价", "#1C7FAF");
        btnPositive = text("不满意，去吐槽", "#1C7FAF");
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView text(String content, String color) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding(0, dp(10), 0, dp(10));
        return textView;
    }

    public ComplaintDialog setPositiveButton(View.OnClickListener listener) {
        bind(btnPositive, listener);
        return this;
    }

    public ComplaintDialog setNegativeButton(View.OnClickListener listener) {
        bind(btnNegative, listener);
        return this;
    }

    /**
     * Until a setter is called, the button has no click handler, so tapping it does nothing and
     * the dialog stays open.
     */
    private void bind(TextView button, final View.OnClickListener listener) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other dialogs in this package, the dismiss is requested before the
                // caller's listener runs.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
