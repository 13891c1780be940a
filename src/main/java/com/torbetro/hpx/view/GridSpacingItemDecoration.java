/*
 * Item decoration for a grid that splits the column spacing between neighbouring items so every
 * column ends up with the same width. With includeEdge, spanCount 3 and spacing 30, columns get
 * left/right offsets of 30/10, 20/20 and 10/30. Every gap and both outer edges are then 30.
 */
package com.torbetro.hpx.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：spacing 为列间距，verticalSpacing 为行间距；includeEdge 时四周也留间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int verticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, spacing);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int verticalSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The adapter position is NO_POSITION, which is negative, for views without a position
        // (for example during removal); those keep zero offsets.
        if (position < 0) return;
        // The column is the position modulo spanCount, which holds only when each item takes one
        // column.
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, so inner gaps are 30 and
            // the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so the grid's top edge has none.
            if (position >= spanCount) outRect.top = verticalSpacing;
        }
    }
}
