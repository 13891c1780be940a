/*
 * Builds a message dialog 80% of the screen wide, with up to two buttons side by side under the
 * text. Both buttons start hidden. Each setter gives one button a label, makes it visible and
 * wraps the caller's listener so the dialog closes after it runs. builder() has to run before any
 * setter, because it creates the views and the dialog they use.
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
 * 提示框：内容与一到两个按钮，点击按钮后关闭
 */
public class AppDialog {

    private final Context context;
    private Dialog dialog;
    private TextView txtMsg;
    private TextView btnPositive;
    private TextView btnNegative;

    public AppDialog(Context context) {
        this.context = context;
    }

    public AppDialog builder() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        txtMsg = new TextView(context);
        txtMsg.setGravity(Gravity.CENTER);
        txtMsg.setTextColor(Color.parseColor("#333333"));
        txtMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The vertical padding is twice the horizontal: 32 dp above and below the message against
        // 16 dp at the sides.
        txtMsg.setPadding(padding, padding * 2, padding, padding * 2);
        root.addView(txtMsg);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNegative = button();
        btnPositive = button();
        // Width 0 with weight 1 makes the visible buttons split the row equally. A button that is
        // still GONE takes no space, so a single bound button fills the whole row.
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

    private TextView button() {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#1C7FAF"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, dp(12), 0, dp(12));
        // Stays hidden until bind() shows it, so a button that is never set stays off screen.
        button.setVisibility(View.GONE);
        return button;
    }

    public AppDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    /**
     * Equivalent to the two-argument form with a null listener, so a tap only closes the dialog.
     */
    public AppDialog setPositiveButton(String text) {
        return setPositiveButton(text, null);
    }

    public AppDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(btnPositive, text, listener);
        return this;
    }

    public AppDialog setNegativeButton(String text) {
        return setNegativeButton(text, null);
    }

    public AppDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(btnNegative, text, listener);
        return this;
    }

    /**
     * Calling a setter again for the same button replaces its label and its click handler.
     */
    private void bind(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the dialog is dismissed after it; with a
                // null listener only the dismiss happens.
                if (listener != null) listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
