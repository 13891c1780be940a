package com.torbetro.hpx.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.socks.library.KLog;

/**
 * A SwipeRefreshLayout that logs touch and scroll values. It refuses to intercept a gesture when
 * the vertical travel measured at ACTION_UP exceeds 10 pixels either way. The three fields carry
 * the down position and that travel between calls.
 */
public class WebViewSwipeRefreshLayout extends SwipeRefreshLayout {

    public WebViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public WebViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = super.onInterceptTouchEvent(ev);
        KLog.i("----","-11111111--"+result+"--getY--"+ev.getY()+"----"+ev.getAction()+"-getScrollY--"+getScrollY()+"--getScaleY--"+getScaleY());
        // total changes only at ACTION_UP, so between a down and an up it stays 0. For example, a
        // down at y=100 and an up at y=130 give total 30, and interception is refused on that up
        // event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start = ev.getY();
                total = 0;
                break;
            case MotionEvent.ACTION_UP:
                KLog.i("----","----"+last+"----"+start);
                last = ev.getY();
                total = total + last - start;
                break;
        }
        KLog.i("----","----"+result+"----"+total);
        if(total>10||total<-10){
            result = false;
        }
        // After an accepted interception the counters restart, so the next gesture is measured
        // from zero.
        if(result) {
            last = 0;
            start = 0;
            total = 0;
        }
        return result;
    }

    float last = 0;
    float start = 0;
    float total = 0;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        KLog.i("----","----"+l+"---"+t+"----"+oldl+"---"+oldt);
    }

    @Override
    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        super.setOnChildScrollUpCallback(callback);
    }
}
