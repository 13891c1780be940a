/*
 * A Dialog that either builds its own title, message and two-button layout in code or inflates a
 * layout the caller supplies. The default layout keeps references to its title and message views,
 * so setTitleText, setMessage and setCenterMessShow can fill them. With a caller layout those
 * references stay null and the setters do nothing. The button views carry the ids leftTextView and
 * rightTextView, so callers find them with findViewById to attach click handlers.
 */
package com.torbetro.hpx.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 自定义布局的对话框；不传布局时为“标题、内容、左右两个按钮”的提示框
 */
public class CustomDialogUitl extends Dialog {

    /**
     * Set only by the default-layout constructor; it stays null when a layout id is passed in.
     */
    private TextView titleView;
    private TextView messageView;
    private TextView centerMessageView;

    public CustomDialogUitl(Context context) {
        super(context);
        // Must run before setContentView, because window features can't be requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createDefaultView(context));
    }

    public CustomDialogUitl(Context context, int layoutId) {
        this(context, layoutId, Gravity.CENTER);
    }

    /**
     * gravity positions the window, and BOTTOM also stretches it to full screen width. The
     * background is made transparent so the layout's own background and shape show.
     */
    public CustomDialogUitl(Context context, int layoutId, int gravity) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (gravity == Gravity.BOTTOM) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private View createDefaultView(Context context) {
        // 16dp converted to pixels, e.g. 48px on a density 3.0 screen; it is used for the outer
        // padding and for the gap above the buttons.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        titleView = textView(context, R.id.title, 17, Gravity.CENTER);
        messageView = textView(context, R.id.message, 15, Gravity.START);
        // Hidden until setCenterMessShow swaps it in for the left-aligned message.
        centerMessageView = textView(context, R.id.center_message, 15, Gravity.CENTER);
        centerMessageView.setVisibility(View.GONE);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(centerMessageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);
        TextView left = textView(context, R.id.leftTextView, 16, Gravity.CENTER);
        TextView right = textView(context, R.id.rightTextView, 16, Gravity.CENTER);
        // Zero width with weight 1 splits the row equally between the two buttons.
        buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private TextView textView(Context context, int id, int sp, int gravity) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        textView.setGravity(gravity);
        return textView;
    }

    public void setTitleText(CharSequence title) {
        if (titleView != null) titleView.setText(title);
    }

    /**
     * Writes both message views, so the text is already in place whichever one setCenterMessShow
     * makes visible.
     */
    public void setMessage(CharSequence message) {
        if (messageView != null) messageView.setText(message);
        if (centerMessageView != null) centerMessageView.setText(message);
    }

    /**
     * 改用居中显示的内容区
     */
    public void setCenterMessShow() {
        if (messageView != null) messageView.setVisibility(View.GONE);
        if (centerMessageView != null) centerMessageView.setVisibility(View.VISIBLE);
    }
}
