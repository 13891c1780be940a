// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the base chart view: data, legend, description, marker, tap highlight and animation.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    /**
     * The deceleration settings are stored but never read, and the gesture listener has no fling
     * handling, so a drag stops when the finger lifts, while the library keeps scrolling and slows
     * by the friction coefficient.
     */
    protected boolean mDragDecelerationEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final RectF mExtraOffsets = new RectF();
    protected final RectF mContent = new RectF();
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHighlightPerTapEnabled) {
                    Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                    if (h != null && mHighlight != null && h.getX() == mHighlight.getX()
                            && h.getDataSetIndex() == mHighlight.getDataSetIndex()) {
                        h = null;
                    }
                    highlightValue(h);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onDrag(e2, distanceX, distanceY);
            }
        });
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes ranges after the data changed; call invalidate to redraw. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** Extra room around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets.set(dp(left), dp(top), dp(right), dp(bottom));
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setMarkerView(MarkerView marker) {
        setMarker(marker);
    }

    /** Highlights the given values; null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is kept, so at most one value shows as highlighted, while the
        // library keeps and draws every highlight in the array.
        mHighlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, 0, Easing.Linear);
    }

    public void animateY(int durationMillis) {
        animate(0, durationMillis, Easing.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(0, durationMillis, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY, Easing.Linear);
    }

    /**
     * The bar and line drawing in this stub reads mPhaseY but never mPhaseX, so an x animation
     * there only triggers redraws.
     */
    private void animate(int durationX, int durationY, TimeInterpolator easing) {
        if (durationX > 0) {
            ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
            ax.setInterpolator(easing);
            ax.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mPhaseX = 0f;
            ax.start();
        }
        if (durationY > 0) {
            ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
            ay.setInterpolator(easing);
            ay.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhaseY = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mPhaseY = 0f;
            ay.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(wantsDrag());
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mContent.set(mExtraOffsets.left, mExtraOffsets.top, getWidth() - mExtraOffsets.right,
                getHeight() - mExtraOffsets.bottom);
        reserveLegendSpace();
        drawChart(canvas);
        drawLegend(canvas);
        if (mDescription.isEnabled() && !mDescription.getText().isEmpty()) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - dp(5), getHeight() - dp(5), mTextPaint);
        }
        if (mMarker != null && mHighlight != null) {
            Entry e = entryFor(mHighlight);
            if (e != null) {
                float[] pos = getMarkerPosition(mHighlight);
                mMarker.refreshContent(e, mHighlight);
                mMarker.draw(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Draws axes and data inside mContent. */
    protected abstract void drawChart(Canvas canvas);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where on screen the highlighted value is drawn. */
    protected abstract float[] getMarkerPosition(Highlight high);

    protected boolean wantsDrag() {
        return false;
    }

    protected boolean onDrag(MotionEvent e, float distanceX, float distanceY) {
        return false;
    }

    /** The colour and label of each legend item. */
    protected List<Object[]> legendItems() {
        List<Object[]> items = new ArrayList<>();
        for (Object set : mData.getDataSets()) {
            DataSet<?> ds = (DataSet<?>) set;
            if (ds.getLabel() != null && !ds.getLabel().isEmpty()) {
                items.add(new Object[]{ds.getColor(), ds.getLabel()});
            }
        }
        return items;
    }

    protected Entry entryFor(Highlight h) {
        Object set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (!(set instanceof DataSet)) {
            return null;
        }
        DataSet<?> ds = (DataSet<?>) set;
        for (int i = 0; i < ds.getEntryCount(); i++) {
            Entry e = ds.getEntryForIndex(i);
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    protected String formatValue(float value, Entry e, int dataSetIndex) {
        IValueFormatter formatter = mData.getValueFormatter();
        return formatter != null ? formatter.getFormattedValue(value, e, dataSetIndex)
                : new DecimalFormat("###,###,##0.#").format(value);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void reserveLegendSpace() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || legendItems().isEmpty()) {
            return;
        }
        float line = dp(Math.max(mLegend.getTextSize(), mLegend.getFormSize())) + dp(mLegend.getYOffset());
        if (mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                mContent.top += line;
            } else {
                mContent.bottom -= line;
            }
        } else {
            float width = dp(mLegend.getFormSize()) + dp(mLegend.getXEntrySpace());
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            for (Object[] item : legendItems()) {
                width = Math.max(width, dp(mLegend.getFormSize() + mLegend.getXEntrySpace()) + mTextPaint.measureText((String) item[1]));
            }
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                mContent.right -= width;
            } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
                mContent.left += width;
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        List<Object[]> items = legendItems();
        if (!mLegend.isEnabled() || items.isEmpty()) {
            return;
        }
        float form = dp(mLegend.getFormSize());
        float gap = dp(mLegend.getXEntrySpace());
        float lineHeight = Math.max(dp(mLegend.getTextSize()), form) + dp(mLegend.getYEntrySpace());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;
        float total = 0f;
        for (Object[] item : items) {
            float w = form + gap / 2 + mTextPaint.measureText((String) item[1]) + gap;
            total = horizontal ? total + w : Math.max(total, w);
        }
        float height = horizontal ? lineHeight : lineHeight * items.size();
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? dp(5)
                : mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? getWidth() - total - dp(5)
                : (getWidth() - total) / 2f;
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? dp(mLegend.getYOffset())
                : mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM
                ? getHeight() - height - dp(mLegend.getYOffset()) : (getHeight() - height) / 2f;
        float startX = x;
        for (Object[] item : items) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((Integer) item[0]);
            float top = y + (lineHeight - form) / 2f;
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, top + form / 2, form / 2, mPaint);
            } else if (mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x, top, x + form, top + form, mPaint);
            }
            canvas.drawText((String) item[1], x + form + gap / 2, y + lineHeight - dp(2), mTextPaint);
            if (horizontal) {
                x += form + gap / 2 + mTextPaint.measureText((String) item[1]) + gap;
            } else {
                x = startX;
                y += lineHeight;
            }
        }
    }
}
