/*
 * Shows five star TextViews in a row. Clicking star n sets the rating to n, then colours the first
 * n stars gold and the rest grey. Clicking the current star again keeps the same rating, so a
 * click never sets 0.
 */
package com.torbetro.hpx.widgets.ratingBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五星评分，点击第 n 颗星评 n 分，未评为 0
 */
public class ProperRatingBar extends LinearLayout {

    private static final int TOTAL = 5;
    private int rating;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOTAL; i++) {
            // A fresh final per loop pass, so each star's click listener passes its own 1-based
            // value.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setGravity(Gravity.CENTER);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(value);
                }
            });
            addView(star);
        }
        // Runs after all five stars have been added, so every star starts grey.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    private void setRating(int rating) {
        this.rating = rating;
        // Example: a rating of 3 colours children 0 to 2 gold and children 3 and 4 grey.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
        }
    }
}
