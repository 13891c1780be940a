/*
 * Only a constructor over WrapContentViewpager. Registering page views and calling resetHeight
 * work exactly as in the parent.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 中、高度随当前页内容变化的 ViewPager（同 WrapContentViewpager）
 */
public class ScrollViewViewpager extends WrapContentViewpager {

    public ScrollViewViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
