/*
 * Vertical LinearLayout whose first child is a header that can be hidden or shown by dragging.
 * dispatchTouchEvent watches every gesture without consuming it. On down it records the y
 * position. On move it reports drag distance as a fraction of the header height. On up, a drag of
 * more than a third of the header height hides the header (upward) or shows it (downward), then
 * calls onClose or onOpen. The listener is set only when the hosting Context implements the
 * interface.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拖动收起的头部：第一个子控件为头部，上拉收起、下拉展开，拖动时回调比例
 */
public class HeadDragView extends LinearLayout {

    public interface OnDragUpdateListener {
        void onOpen();

        void onClose();

        void onDraging(float percent);
    }

    private OnDragUpdateListener listener;
    private float downY;
    private boolean open = true;

    public HeadDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // There is no setter, so this is the only way a listener gets set.
        if (context instanceof OnDragUpdateListener) listener = (OnDragUpdateListener) context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Also records the down position here; dispatchTouchEvent sets the same value first.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getChildCount() > 0) {
            int headHeight = getChildAt(0).getHeight();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && headHeight > 0) {
                // Uses distance only, not direction, clamped to 0..1; a 300px header dragged 150px
                // reports 0.5.
                float percent = Math.max(0f, Math.min(1f, Math.abs(ev.getY() - downY) / headHeight));
                if (listener != null) listener.onDraging(percent);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                float dy = ev.getY() - downY;
                // With a 300px header, the finger must move more than 100px upward, and the header
                // must be open.
                if (dy < -headHeight / 3f && open) {
                    open = false;
                    getChildAt(0).setVisibility(GONE);
                    if (listener != null) listener.onClose();
                } else if (dy > headHeight / 3f && !open) {
                    open = true;
                    getChildAt(0).setVisibility(VISIBLE);
                    if (listener != null) listener.onOpen();
                }
            }
        }
        // Events always continue to the children, so the header and content still get normal
        // touches.
        return super.dispatchTouchEvent(ev);
    }
}
