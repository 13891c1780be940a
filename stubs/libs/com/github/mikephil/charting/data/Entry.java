// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): one value of a data set at a position on the x axis.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
