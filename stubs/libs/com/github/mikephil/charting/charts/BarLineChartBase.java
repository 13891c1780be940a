// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a chart on x and y axes, with grid, zoom along x and dragging.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    /**
     * The scale, double-tap and pinch settings are stored but never read, so this stub has no
     * pinch or double-tap zoom, which the library performs.
     */
    protected boolean mScaleEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected int mMaxVisibleValueCount = 100;
    /** How many times the x range is zoomed in, and how far (in x units) the visible part is moved right. */
    protected float mScaleX = 1f;
    /**
     * zoom keeps mScaleY, but no mapping here reads it, so the y axis never zooms, unlike in the
     * library.
     */
    protected float mScaleY = 1f;
    protected float mOffsetX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    /** Zooms by the given factors; the stand-in keeps the left edge of the x range in view. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
        mOffsetX = 0f;
        invalidate();
    }

    /** Half the width of a bar, kept free at both ends of the x axis. */
    protected float xSpace() {
        return 0f;
    }

    /** Draws the data sets; x/y are mapped through toPixelX / toPixelY. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        calculateYAxis(mAxisLeft);
        calculateYAxis(mAxisRight);
        float labelSize = dp(mXAxis.getTextSize());
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float leftWidth = mAxisLeft.isEnabled() ? maxLabelWidth(mAxisLeft) + dp(10) : dp(5);
        mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float rightWidth = mAxisRight.isEnabled() ? maxLabelWidth(mAxisRight) + dp(10) : dp(5);
        float xLabelHeight = mXAxis.isEnabled() ? labelSize * (1f + Math.abs((float) Math.sin(Math.toRadians(mXAxis.getLabelRotationAngle()))) * 3f) + dp(5) : 0f;
        // Inside and both-sided x label positions are drawn here as plain labels outside the
        // content on one edge, while the library draws inside labels within the chart area and
        // both-sided labels on both edges.
        boolean bottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        mContent.left += leftWidth;
        mContent.right -= rightWidth;
        mContent.top += bottom ? labelSize / 2 : xLabelHeight;
        mContent.bottom -= bottom ? xLabelHeight : labelSize / 2;

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas, bottom);
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -dp(5));
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, dp(5));
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(null);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        int save = canvas.save();
        canvas.clipRect(mContent.left, mContent.top - dp(20), mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restoreToCount(save);
    }

    private void calculateYAxis(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Object set : mData.getDataSets()) {
            DataSet<?> ds = (DataSet<?>) set;
            if (ds.getAxisDependency() != axis.getAxisDependency() || ds.getEntryCount() == 0) continue;
            for (int i = 0; i < ds.getEntryCount(); i++) {
                Entry e = ds.getEntryForIndex(i);
                if (mAutoScaleMinMaxEnabled && (e.getX() < visibleMinX() || e.getX() > visibleMaxX())) continue;
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
            }
        }
        if (min > max) {
            // an axis without data mirrors the other one, as its labels would
            min = mData.getYMin();
            max = mData.getYMax();
        }
        axis.calculate(min, max);
    }

    private float maxLabelWidth(YAxis axis) {
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        }
        return width;
    }

    private void drawXAxis(Canvas canvas, boolean bottom) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float axisY = bottom ? mContent.bottom : mContent.top;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        float angle = mXAxis.getLabelRotationAngle();
        mTextPaint.setTextAlign(angle == 0f ? Paint.Align.CENTER : (angle > 0) == bottom ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float value = mXAxis.mEntries[i];
            if (value < visibleMinX() - 1e-3f || value > visibleMaxX() + 1e-3f) continue;
            float px = toPixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                gridPaint(mXAxis.getGridColor(), mXAxis.getGridDashPathEffect());
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            String label = mXAxis.getFormattedLabel(i);
            float py = bottom ? axisY + dp(mXAxis.getTextSize()) + dp(3) : axisY - dp(4);
            int save = canvas.save();
            canvas.rotate(angle, px, py - dp(mXAxis.getTextSize()) / 2);
            canvas.drawText(label == null ? "" : label, px, py, mTextPaint);
            canvas.restoreToCount(save);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            gridPaint(mXAxis.getAxisLineColor(), null);
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, axisY, mContent.right, axisY, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float axisX, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float py = toPixelY(axis, axis.mEntries[i], 1f);
            if (axis.isDrawGridLinesEnabled()) {
                gridPaint(axis.getGridColor(), axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            canvas.drawText(axis.getFormattedLabel(i), axisX + textOffset, py + dp(axis.getTextSize()) / 3, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint(axis.getAxisLineColor(), null);
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(axisX, mContent.top, axisX, mContent.bottom, mPaint);
        }
    }

    private void gridPaint(int color, android.graphics.PathEffect effect) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1) / 2);
        mPaint.setColor(color);
        mPaint.setPathEffect(effect);
    }

    protected float visibleMinX() {
        return mXAxis.mAxisMinimum + mOffsetX;
    }

    protected float visibleMaxX() {
        return visibleMinX() + (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) / mScaleX;
    }

    protected float toPixelX(float x) {
        return mContent.left + (x - visibleMinX()) / (visibleMaxX() - visibleMinX()) * mContent.width();
    }

    protected float toPixelY(YAxis axis, float y, float phase) {
        float base = Math.max(axis.mAxisMinimum, Math.min(0f, axis.mAxisMaximum));
        float value = base + (y - base) * phase;
        return mContent.bottom - (value - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * mContent.height();
    }

    protected YAxis axisOf(DataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    protected boolean drawValuesAllowed() {
        return mData.getEntryCount() < mMaxVisibleValueCount * mScaleX;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // Any touch here picks the closest entry, with y distance weighted at half and no cut-off,
        // while the library ignores entries beyond its maximum highlight distance.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = toPixelX(e.getX()) - x;
                float dy = toPixelY(axisOf(set), e.getY(), 1f) - y;
                float distance = dx * dx + dy * dy / 4;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(high.getDataSetIndex());
        return new float[]{toPixelX(high.getX()), toPixelY(axisOf(set), high.getY(), mPhaseY)};
    }

    @Override
    protected boolean wantsDrag() {
        return mDragEnabled && mScaleX > 1f;
    }

    @Override
    protected boolean onDrag(MotionEvent e, float distanceX, float distanceY) {
        // An unzoomed chart ignores drags here, while the library moves the highlight with the
        // finger when highlight per drag is on.
        if (!wantsDrag()) {
            return false;
        }
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float maxOffset = range - range / mScaleX;
        mOffsetX = Math.max(0f, Math.min(maxOffset, mOffsetX + distanceX / mContent.width() * (range / mScaleX)));
        // While panning, the library leaves the highlight alone, but this stub moves it to the
        // entry under the finger.
        if (mHighlightPerDragEnabled && mHighlight != null) {
            highlightValue(getHighlightByTouchPoint(e.getX(), e.getY()));
        }
        invalidate();
        return true;
    }
}
