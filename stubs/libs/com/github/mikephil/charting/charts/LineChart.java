// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a line chart: lines, dots, optional fill and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float xLimit = mData.getXMin() + (mData.getXMax() - mData.getXMin()) * mPhaseX;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet iset = mData.getDataSetByIndex(s);
            LineDataSet set = (LineDataSet) iset;
            YAxis axis = axisOf(set);
            Path path = new Path();
            float firstX = 0f;
            float prevX = 0f;
            float prevY = 0f;
            int drawn = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() > xLimit) break;
                float x = toPixelX(e.getX());
                float y = toPixelY(axis, e.getY(), mPhaseY);
                if (drawn == 0) {
                    path.moveTo(x, y);
                    firstX = x;
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                    path.lineTo(x, y);
                } else {
                    // Cubic mode falls into this branch too and gets the same midpoint curve as
                    // horizontal Bézier mode; MPAndroidChart bends cubic mode by the set's cubic
                    // intensity instead.
                    float mid = (prevX + x) / 2f;
                    path.cubicTo(mid, prevY, mid, y, x, y);
                }
                prevX = x;
                prevY = y;
                drawn++;
            }
            if (drawn == 0) continue;
            mPaint.setPathEffect(null);
            if (set.isDrawFilledEnabled()) {
                // The fill always reaches the bottom of the content area, in the line colour at a
                // fixed alpha; MPAndroidChart takes the fill level from the set's fill formatter
                // and takes the colour and alpha from the set's fill settings.
                Path fill = new Path(path);
                fill.lineTo(prevX, mContent.bottom);
                fill.lineTo(firstX, mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor((set.getColor() & 0x00ffffff) | 0x55000000);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            for (int i = 0; i < drawn; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(axis, e.getY(), mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, dp(set.getCircleRadius()) / 2f, mPaint);
                    }
                }
                if (set.isDrawValuesEnabled() && drawValuesAllowed()) {
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                    mTextPaint.setColor(mData.getValueTextColor());
                    canvas.drawText(formatValue(e.getY(), e, s), x, y - dp(set.getCircleRadius()) - dp(3), mTextPaint);
                }
            }
            if (mHighlight != null && mHighlight.getDataSetIndex() == s) {
                float hx = toPixelX(mHighlight.getX());
                float hy = toPixelY(axis, mHighlight.getY(), mPhaseY);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setColor(set.getHighLightColor());
                canvas.drawLine(hx, mContent.top, hx, mContent.bottom, mPaint);
                canvas.drawLine(mContent.left, hy, mContent.right, hy, mPaint);
            }
        }
    }
}
