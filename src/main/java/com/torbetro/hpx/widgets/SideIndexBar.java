/*
 * A vertical strip of letters, each given an equal slice of the view's height. A touch maps its y
 * position to a letter index. When the index changes, the view redraws the highlight, shows the
 * letter in the optional overlay and calls the listener. Lifting the finger hides the overlay.
 * refreshUI replaces the letters, and setSmoothTo moves the highlight without touching the overlay
 * or the listener.
 */
package com.torbetro.hpx.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：按下或滑动时高亮字母、显示浮层并回调位置
 */
public class SideIndexBar extends View {

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String letter, int position);
    }

    private final List<String> letters = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted letter; -1 means none is highlighted, and refreshUI resets it to
     * -1.
     */
    private int current = -1;
    private TextView overlay;
    private OnIndexTouchedChangedListener listener;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 times scaledDensity gives 12sp text, which follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void refreshUI(List<String> letters) {
        this.letters.clear();
        if (letters != null) this.letters.addAll(letters);
        current = -1;
        invalidate();
    }

    public SideIndexBar setOverlayTextView(TextView overlay) {
        this.overlay = overlay;
        return this;
    }

    public void setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 列表滚动时同步高亮的字母
     */
    public void setSmoothTo(int position) {
        if (position == current) return;
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == current ? Color.parseColor("#1C7FAF") : Color.parseColor("#666666"));
            // Computes a baseline that centres the glyphs in their slice; ascent is negative, so
            // subtracting half of descent + ascent moves the text down. With 26 letters in 260px,
            // each slice is 10px and letter 3 centres at 35px.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y = 95 on a 260px bar with 26 letters gives 9.5, truncated to index 9.
                // The clamp keeps touches above or below the bar on the first or last letter.
                int index = (int) (event.getY() / getHeight() * letters.size());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != current) {
                    current = index;
                    invalidate();
                    if (overlay != null) {
                        overlay.setText(letters.get(index));
                        overlay.setVisibility(VISIBLE);
                    }
                    if (listener != null) listener.onIndexChanged(letters.get(index), index);
                }
                // Returning true for ACTION_DOWN is what keeps the following MOVE and UP events
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlay != null) overlay.setVisibility(GONE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
