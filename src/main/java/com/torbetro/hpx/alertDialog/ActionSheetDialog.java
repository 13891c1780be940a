/*
 * Builds, in code, a sheet that is anchored to the bottom of the screen and spans its full width.
 * It has an optional title on top, a scrollable list of items in the middle and a separate cancel
 * row below. builder() must run first, because it creates the dialog and the title and content
 * views that every other method writes to. addSheetItem numbers items in the order they are added
 * and passes that number to the caller's listener. A tap on any item or on cancel dismisses the
 * dialog.
 */
package com.torbetro.hpx.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 底部弹出的选项列表，最后一项为取消
 */
public class ActionSheetDialog {

    /**
     * Each constant holds the hex string that is passed to Color.parseColor when an item is
     * styled.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout content;
    /**
     * Counts the items added so far; addSheetItem pre-increments it, so numbering starts at 1.
     */
    private int count;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through the 8 dp gap above cancel and the 1 px gaps between items, which
        // draws the separators.
        root.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // Created hidden and with empty text so its slot exists in the layout; setTitle fills it
        // and makes it visible.
        txtTitle = item("", "#999999");
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle);
        // Items go into a vertical layout inside a ScrollView, so a long list scrolls while the
        // title and the cancel row stay in place.
        ScrollView scrollView = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        root.addView(scrollView);
        TextView cancel = item("取消", "#333333");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        root.addView(cancel, lp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with a match-parent width makes the window span the screen and sit at
            // its lower edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private TextView item(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setBackgroundColor(Color.WHITE);
        textView.setPadding(0, dp(14), 0, dp(14));
        return textView;
    }

    public ActionSheetDialog setTitle(String title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * which 从 1 开始
     */
    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Pre-increment gives 1 to the first item and 2 to the second; the value is captured for
        // the click callback.
        final int which = ++count;
        // A null color falls back to Blue.
        TextView item = item(text, (color == null ? SheetItemColor.Blue : color).color);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One pixel, not one dp, so the root's grey shows as a hairline between rows.
        lp.topMargin = 1;
        content.addView(item, lp);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed; with a null listener the tap
                // only dismisses.
                if (listener != null) listener.onClick(which);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }
}
