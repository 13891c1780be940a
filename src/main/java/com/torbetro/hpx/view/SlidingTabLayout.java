/*
 * TabLayout with a public hook that moves the indicator to a fractional position, such as position
 * 1 with offset 0.5 between tabs 1 and 2, for a ViewPager scroll callback.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * 指示器随 ViewPager 滑动位置移动的 TabLayout
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按滑动中的位置与偏移重画指示器
     */
    public void redrawIndicator(int position, float positionOffset) {
        setScrollPosition(position, positionOffset, false);
    }
}
