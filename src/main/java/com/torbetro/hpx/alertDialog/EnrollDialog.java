/*
 * Builds a white vertical panel in code, holding a fixed title, a description line, a 160 dp image
 * and a share link, and wraps it in a Dialog styled with R.style.AlertDialogStyle. Calls must come
 * in order: builder() creates every view and the dialog, so setInfo, setShareOnClick and show need
 * it to have run first, or their fields are still null. setInfo fills the text and loads the
 * picture with Glide. Tapping the share link closes the dialog and then hands the tap to the
 * caller's listener.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torbetro.hpx.R;

/**
 * 报名成功：说明文字、图片（如群二维码）与分享按钮
 */
public class EnrollDialog {

    private final Context context;
    /**
     * This field and the three views below are all assigned in builder() and stay null before it.
     */
    private Dialog dialog;
    private TextView txtDesc;
    private ImageView image;
    private TextView btnShare;

    public EnrollDialog(Context context) {
        this.context = context;
    }

    public EnrollDialog builder() {
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView title = text("报名成功", 17, "#333333");
        txtDesc = text("", 14, "#666666");
        image = new ImageView(context);
        image.setAdjustViewBounds(true);
        btnShare = text("分享给好友", 16, "#1C7FAF");
        btnShare.setPadding(0, padding, 0, 0);
        root.addView(title);
        root.addView(txtDesc);
        // The image box is fixed at 160 × 160 dp whatever size the loaded picture has.
        root.addView(image, new LinearLayout.LayoutParams(dp(160), dp(160)));
        root.addView(btnShare);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // The content width is 80% of the screen width in pixels, truncated. For example, a 1080
        // px screen gives (int) 864.0 = 864 px, while the height follows the content.
        dialog.setContentView(root, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; at density 2.75,
     * dp(16) gives 44 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * sp is applied as scaled pixels. color must be a string that Color.parseColor accepts, such
     * as "#333333", or the call throws.
     */
    private TextView text(String content, int sp, String color) {
        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return textView;
    }

    public EnrollDialog setInfo(String desc, String imageUrl) {
        txtDesc.setText(desc);
        // A null or empty URL hides the image so no blank 160 dp box remains; otherwise Glide
        // loads into the view asynchronously.
        if (TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(imageUrl).into(image);
        }
        return this;
    }

    public EnrollDialog setShareOnClick(final View.OnClickListener listener) {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs; with a null listener the tap
                // only closes it.
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
