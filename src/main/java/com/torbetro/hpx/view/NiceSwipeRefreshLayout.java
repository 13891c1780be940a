/*
 * Swipe-to-refresh container that stops intercepting for the rest of a gesture once it turns
 * horizontal, so horizontally scrolling children keep it. Any other movement goes to
 * SwipeRefreshLayout's own handling.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 横向滑动时不拦截的下拉刷新，避免与内部横向滚动冲突
 */
public class NiceSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public NiceSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // The flag is reset on each down, so one horizontal gesture does not affect the
                // next.
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) return false;
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a touch slop of 24, dx 30 and dy 10 count as horizontal; dx 30 and dy 40
                // are passed to the superclass.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and other actions clear the flag before the superclass sees them.
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
