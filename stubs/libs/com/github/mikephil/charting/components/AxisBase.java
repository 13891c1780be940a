// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): an axis: its range, labels, grid lines and axis line.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private IAxisValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private int gridColor = 0xffa0a0a0;
    private DashPathEffect gridDashPathEffect;
    private boolean drawAxisLine = true;
    private int axisLineColor = 0xffa0a0a0;
    private float axisLineWidth = 1f;
    private boolean customMin;
    private boolean customMax;
    public float mAxisMinimum;
    public float mAxisMaximum;
    /** The label positions of the last calculation. */
    public float[] mEntries = new float[0];

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("###,###,##0.#").format(value);
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        mAxisMaximum = max;
    }

    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /** Sets the range from the data unless a fixed minimum or maximum was given, then places the labels. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? mAxisMinimum : dataMin;
        float max = customMax ? mAxisMaximum : dataMax;
        // A zero or inverted range is widened upward to min + 1 in this stub; MPAndroidChart
        // widens an empty range by one on each side.
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        computeLabels();
    }

    protected boolean hasCustomMin() {
        return customMin;
    }

    protected boolean hasCustomMax() {
        return customMax;
    }

    private void computeLabels() {
        float range = mAxisMaximum - mAxisMinimum;
        if (forceLabels) {
            mEntries = new float[labelCount];
            float step = range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                mEntries[i] = mAxisMinimum + i * step;
            }
            return;
        }
        // Unforced steps start from range over labelCount − 1 and are raised to 1, 2, 5 or 10
        // times a power of ten; MPAndroidChart starts from range over labelCount rounded to one
        // significant digit, so labels can land in different places.
        double interval = niceInterval(range / (labelCount - 1));
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double first = Math.ceil(mAxisMinimum / interval) * interval;
        int n = 0;
        for (double v = first; v <= mAxisMaximum + interval * 1e-6; v += interval) {
            n++;
        }
        mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            mEntries[i] = (float) (first + i * interval);
        }
    }

    /** The smallest of 1, 2, 5 or 10 times a power of ten that is at least raw. */
    private static double niceInterval(double raw) {
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual <= 1 ? 1 : residual <= 2 ? 2 : residual <= 5 ? 5 : 10;
        return nice * magnitude;
    }
}
