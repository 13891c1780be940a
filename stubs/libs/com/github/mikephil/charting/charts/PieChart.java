// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a pie or donut chart with centre text, slice values and labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float shift = dp(set.getSelectionShift());
        float radius = Math.max(0f, Math.min(mContent.width(), mContent.height()) / 2f - shift);
        float cx = mContent.centerX();
        float cy = mContent.centerY();
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = rotationAngle;
        float gap = radius > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        // Without a hole, values sit at 0.7 of the radius in this stub, while MPAndroidChart puts
        // them at 0.64 of it; with a hole, both place them in the middle of the ring.
        float valueRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.7f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0 ? 0f : e.getValue() / sum * 360f * mPhaseY;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            boolean highlighted = mHighlight != null && (int) mHighlight.getX() == i;
            float dx = highlighted ? (float) Math.cos(mid) * shift : 0f;
            float dy = highlighted ? (float) Math.sin(mid) * shift : 0f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setPathEffect(null);
            mPaint.setColor(set.getColor(i));
            RectF slice = new RectF(circle);
            slice.offset(dx, dy);
            float drawnSweep = Math.max(0f, sweep - (set.getEntryCount() > 1 ? gap : 0f));
            canvas.drawArc(slice, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, mPaint);
            float tx = cx + dx + (float) Math.cos(mid) * valueRadius;
            float ty = cy + dy + (float) Math.sin(mid) * valueRadius;
            if (set.isDrawValuesEnabled() && sweep > 0f) {
                float value = usePercentValues && sum != 0 ? e.getValue() / sum * 100f : e.getValue();
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                mTextPaint.setColor(mData.getValueTextColor());
                canvas.drawText(formatValue(value, e, 0), tx, ty, mTextPaint);
                ty += dp(mData.getValueTextSize()) + dp(2);
            }
            if (e.getLabel() != null && !e.getLabel().isEmpty() && sweep > 0f) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(dp(entryLabelTextSize));
                mTextPaint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), tx, ty, mTextPaint);
            }
            angle += sweep;
        }
        if (drawHole) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((transparentCircleColor & 0x00ffffff) | (transparentCircleAlpha << 24));
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, mPaint);
            mPaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, mPaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(centerTextSize));
            mTextPaint.setColor(centerTextColor);
            // Centre text is split only at newlines and drawn as plain strings, so spans are
            // dropped and long lines are not wrapped; MPAndroidChart wraps the text to fit inside
            // the hole and keeps its styling spans.
            String[] lines = centerText.toString().split("\n");
            float lineHeight = dp(centerTextSize) * 1.2f;
            float y = cy - lineHeight * (lines.length - 1) / 2f + dp(centerTextSize) / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, mTextPaint);
                y += lineHeight;
            }
        }
    }

    @Override
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            if (label != null && !label.isEmpty()) {
                items.add(new Object[]{set.getColor(i), label});
            }
        }
        return items;
    }

    /** The slice under the point; its index is the highlight's x. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        float dx = x - circle.centerX();
        float dy = y - circle.centerY();
        float distance = (float) Math.hypot(dx, dy);
        if (distance > circle.width() / 2f || (drawHole && distance < circle.width() / 2f * holeRadius / 100f)) {
            return null;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle;
        angle = ((angle % 360f) + 360f) % 360f;
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = sum == 0 ? 0f : set.getEntryForIndex(i).getValue() / sum * 360f;
            if (angle >= start && angle < start + sweep) {
                return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
            }
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        PieDataSet set = mData.getDataSet();
        int index = (int) h.getX();
        return index >= 0 && index < set.getEntryCount() ? set.getEntryForIndex(index) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float angle = rotationAngle;
        for (int i = 0; i < (int) high.getX() && i < set.getEntryCount(); i++) {
            angle += set.getEntryForIndex(i).getValue() / sum * 360f;
        }
        angle += set.getEntryForIndex((int) high.getX()).getValue() / sum * 180f;
        float r = circle.width() / 2f * 0.7f;
        return new float[]{circle.centerX() + (float) Math.cos(Math.toRadians(angle)) * r,
                circle.centerY() + (float) Math.sin(Math.toRadians(angle)) * r};
    }

    @Override
    protected boolean wantsDrag() {
        return rotationEnabled;
    }

    @Override
    protected boolean onDrag(MotionEvent e, float distanceX, float distanceY) {
        if (!rotationEnabled) {
            return false;
        }
        float x = e.getX() - circle.centerX();
        float y = e.getY() - circle.centerY();
        double before = Math.atan2(y + distanceY, x + distanceX);
        double after = Math.atan2(y, x);
        // Rotation only follows the finger; MPAndroidChart also keeps the chart spinning after a
        // fling unless drag deceleration is turned off.
        rotationAngle = (rotationAngle + (float) Math.toDegrees(after - before)) % 360f;
        invalidate();
        return true;
    }
}
