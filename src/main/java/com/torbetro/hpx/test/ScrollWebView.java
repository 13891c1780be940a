/*
 * Extends WebView to log touch and scroll activity while feeding each event to a gesture detector
 * that judges whether a scroll is mainly vertical. Every intercepted event also asks the parent
 * set through setViewGroup to keep intercepting, so that parent must be set before any touch
 * reaches this view. Touch and intercept results come unchanged from WebView.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.socks.library.KLog;

public class ScrollWebView extends WebView {
    private GestureDetector mGestureDetector;
    /**
     * Must be set before the first touch, since onInterceptTouchEvent uses it without a null
     * check.
     */
    private ViewGroup viewGroup;
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports a scroll as vertical when its vertical step is larger; for example,
            // distanceX 3 and distanceY 10 gives true, and equal steps give false.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }
    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }
    public ScrollWebView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = super.onInterceptTouchEvent(ev);
        // The detector sees each intercepted event only here, inside the log message, and its
        // result goes nowhere but the log.
        KLog.i("----", "--滑动--" + b + "--------" + mGestureDetector.onTouchEvent(ev)+ "----" + ev.getAction()+"----"+ ev.getY());
        // Passing false lets the parent view group take over the gesture again, even if a child
        // asked it not to intercept.
        viewGroup.requestDisallowInterceptTouchEvent(false);
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = super.onTouchEvent(event);
        // Here too the detector's verdict is only logged, and the WebView's own handling result is
        // returned.
        KLog.i("----", "--event--"+ event.getAction() +"----"+ b + "----" + mGestureDetector.onTouchEvent(event));
        return b;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Logs the new and old horizontal and vertical scroll offsets after each scroll change.
        KLog.i("----", "----"+l + "---" + t + "----" + oldl + "---" + oldt);
    }
}
