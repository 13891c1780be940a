/*
 * Draws a solid line after each list item. getItemOffsets leaves a gap of size pixels below each
 * child when vertical, or to its right for any other orientation value. onDraw then fills that
 * same gap with the paint's colour for every child currently laid out. The setters change the
 * thickness and colour.
 */
package com.torbetro.hpx.view.study_circle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线，orientation 为 LinearLayoutManager.VERTICAL 时画在每项下方，否则画在右侧
 */
public class DividerLine extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Thickness in pixels, used both for the reserved gap and for the drawn rectangle.
     */
    private int size = 1;
    private final Paint paint = new Paint();

    public DividerLine(int orientation) {
        this.orientation = orientation;
        paint.setColor(0xFFE5E5E5);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle runs from the child's bottom edge down by size, which exactly
                // covers the bottom offset reserved in getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
