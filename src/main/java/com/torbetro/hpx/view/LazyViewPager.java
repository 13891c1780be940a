/*
 * ViewPager used by the answer screens that adds only a constructor for XML layouts and a nested
 * listener type. Implementations of the nested type can be registered through ViewPager's own
 * listener methods, because it extends ViewPager.OnPageChangeListener.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 答题用的 ViewPager
 */
public class LazyViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
