// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a bar chart: one bar per entry, centred on its x value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Keeps half a bar free at both ends, so the outer bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    @Override
    protected float xSpace() {
        // Without fit bars, this stub still pads half an x unit on each side, while the library
        // then uses the bare data range.
        return fitBars ? mData.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(s);
            YAxis axis = axisOf(set);
            float base = toPixelY(axis, 0f, 0f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPixelX(e.getX() - half);
                float right = toPixelX(e.getX() + half);
                float top = toPixelY(axis, e.getY(), mPhaseY);
                boolean highlighted = mHighlight != null && mHighlight.getDataSetIndex() == s && mHighlight.getX() == e.getX();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setPathEffect(null);
                int color = set.getColor(i);
                // This stub darkens a highlighted bar by halving its RGB channels, while the
                // library draws the data set's highlight colour over the bar at its highlight
                // alpha.
                mPaint.setColor(highlighted ? (color & 0xff000000) | ((color & 0x00fefefe) >> 1) : color);
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                    mTextPaint.setColor(mData.getValueTextColor());
                    float y = drawValueAboveBar ? top - dp(3) : top + dp(mData.getValueTextSize()) + dp(3);
                    canvas.drawText(formatValue(e.getY(), e, s), (left + right) / 2f, y, mTextPaint);
                }
            }
        }
    }
}
