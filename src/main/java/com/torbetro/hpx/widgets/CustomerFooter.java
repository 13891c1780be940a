/*
 * Builds a loading row in code: a 20dp progress spinner followed by grey text. The row is centred
 * horizontally and has 12dp of padding above and below. Only a Context constructor exists, so the
 * row is created in code and not inflated from XML.
 */
package com.torbetro.hpx.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示
 */
public class CustomerFooter extends LinearLayout {

    public CustomerFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        addView(progressBar, new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setTextColor(Color.parseColor("#999999"));
        // Half of the vertical padding, 6dp, separates the text from the spinner.
        text.setPadding(padding / 2, 0, 0, 0);
        addView(text);
    }
}
