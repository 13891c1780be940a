/*
 * A header-and-footer grid view that, on each measure pass, is offered almost unlimited height, so
 * it lays out every row at its full content height instead of a height bounded by its parent.
 */
package com.torbetro.hpx.tab3_study;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class NiceGridViewWithHeaderAndFooter extends GridViewWithHeaderAndFooter {

    public NiceGridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public NiceGridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NiceGridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the grid grow to the full height of its content
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits in the 30 size bits of a
        // MeasureSpec. With AT_MOST, this size acts as a ceiling the grid never reaches.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
