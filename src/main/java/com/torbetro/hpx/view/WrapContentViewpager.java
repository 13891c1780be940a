/*
 * ViewPager whose height matches the registered view of the current page instead of filling its
 * parent. Pages register with setObjectForPosition, and resetHeight picks the page and requests
 * layout. onMeasure measures that view with unbounded height and fixes the pager to that height.
 * With no view for the current page, measuring is left to ViewPager.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 高度随当前页内容变化的 ViewPager：各页通过 setObjectForPosition 登记自己的视图，
 * 切换页面时调用 resetHeight 重新量高
 */
public class WrapContentViewpager extends ViewPager {

    private final Map<Integer, View> views = new HashMap<>();
    private int current;

    public WrapContentViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        views.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    public void clearChildrenViews() {
        views.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = views.get(current);
        if (view != null) {
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
