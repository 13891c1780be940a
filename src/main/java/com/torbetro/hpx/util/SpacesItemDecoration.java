/*
 * Adds spacing around RecyclerView items: left gaps between items in horizontal mode, or side,
 * bottom and first-item top padding in vertical mode.
 */
package com.torbetro.hpx.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int topSpace = 0;
    private int leftSpace = 0;
    private int rightSpace = 0;
    private int bottomSpace = 0;
    /**
     * Selects the mode. Constructors without this flag leave it false and use the four vertical
     * fields; the space-based constructors leave those fields at 0, so with isH false they add no
     * offsets.
     */
    private boolean isH = false;
    private boolean isHFirstSpace = false;
    private int firstLeftSpace;

    public SpacesItemDecoration(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public SpacesItemDecoration(int topSpace, int bottomSpace) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    public SpacesItemDecoration(int topSpace, int leftSpace, int rightSpace, int bottomSpace) {
        this.topSpace = topSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }

    public SpacesItemDecoration(int space, boolean isH) {
        this.space = space;
        this.isH = isH;
    }

    public SpacesItemDecoration(int space, boolean isH, boolean isHFirstSpace, int firstLeftSpace) {
        this.space = space;
        this.isH = isH;
        this.isHFirstSpace = isHFirstSpace;
        this.firstLeftSpace = firstLeftSpace;
    }

    /**
     * In horizontal mode only outRect.left is set. For example, space 8 with isHFirstSpace and
     * firstLeftSpace 16 gives 16 before item 0 and 8 before each later item. In vertical mode
     * every item gets leftSpace, rightSpace and bottomSpace, and topSpace goes only above item 0,
     * so the gaps between items come from bottomSpace alone.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isH) {
            //横向
            if (parent.getChildPosition(view) == 0) {
                //第一项
                if (isHFirstSpace) {
                    outRect.left = firstLeftSpace;
                } else {
                    outRect.left = 0;
                }
            } else {
                outRect.left = space;
            }
        } else {
            //竖向
            outRect.left = leftSpace;
            outRect.right = rightSpace;
            outRect.bottom = bottomSpace;
            if (parent.getChildPosition(view) == 0) {
                outRect.top = topSpace;
            }
        }

    }
}
