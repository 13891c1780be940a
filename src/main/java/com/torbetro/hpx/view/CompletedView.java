/*
 * Circular progress indicator. setProgress clamps the value to 0..100 and triggers a redraw.
 * onDraw draws a full grey ring, then a blue arc for the progress, then the percentage text
 * centered in the view.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度，进度 0~100，中间显示百分比
 */
public class CompletedView extends View {

    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.parseColor("#1C7FAF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setProgress(int progress) {
        // Clamped so that, for example, 150 shows as 100 and -5 shows as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = ringPaint.getStrokeWidth() / 2;
        // The oval is inset by half the stroke width so the ring's outer edge is not cut off at
        // the view bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.parseColor("#1C7FAF"));
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; progress 25
        // gives 90 degrees. The float math keeps fractions, so 33 gives 118.8 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Moves the baseline so the text's vertical middle sits on the view center, since ascent
        // is negative and descent is positive.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
    }
}
