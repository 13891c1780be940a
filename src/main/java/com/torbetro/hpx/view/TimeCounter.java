/*
 * Count-up timer on the main looper that, while counting, adds one second and calls back with the
 * total each second. startCount posts a tick one second ahead, and each tick reposts itself.
 * stopCount pauses and keeps the total, endCount also zeroes it, and onDestroy also drops the
 * callback.
 */
package com.torbetro.hpx.view;

import android.os.Handler;
import android.os.Looper;

/**
 * 正计时：每秒回调一次已过秒数
 */
public class TimeCounter {

    public interface TimeCallBack {
        void onTime(int passedSeconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeCallBack timeCallBack;
    private int passedSeconds;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) return;
            passedSeconds++;
            handler.postDelayed(this, 1000);
            if (timeCallBack != null) timeCallBack.onTime(passedSeconds);
        }
    };

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    public void startCount() {
        // Repeated start calls are ignored, so only one tick chain runs at a time.
        if (counting) return;
        counting = true;
        handler.postDelayed(tick, 1000);
    }

    /**
     * 暂停，已过秒数保留
     */
    public void stopCount() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    /**
     * 结束并清零
     */
    public void endCount() {
        stopCount();
        passedSeconds = 0;
    }

    public void onDestroy() {
        endCount();
        timeCallBack = null;
    }
}
