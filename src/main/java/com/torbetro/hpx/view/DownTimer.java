/*
 * Timer driven by a main-thread Handler that reposts one Runnable every intervalTime. Each tick
 * adds intervalTime to passedTime. With a positive totalTime it reports the remaining time until
 * passedTime reaches totalTime, then clamps passedTime, stops and calls onFinish with no final
 * onInterval. For example, total 3000 and interval 1000 give onInterval(2000), onInterval(1000),
 * then onFinish. start resets passedTime, while pause and resume keep it. All callbacks run on the
 * main thread.
 */
package com.torbetro.hpx.view;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时：每隔 intervalTime 回调剩余毫秒数，到时回调 onFinish；可暂停、继续。
 * 总时长不大于 0 时只计已用时间，回调的是已用毫秒数，不会结束
 */
public class DownTimer {

    public interface TimeListener {
        void onFinish();

        void onInterval(long time);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long totalTime;
    private long intervalTime = 1000;
    private long passedTime;
    private boolean running;
    private TimeListener listener;

    /**
     * A change to intervalTime takes effect from the next post, because both the increment and the
     * delay read the field each time.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            passedTime += intervalTime;
            if (totalTime > 0 && passedTime >= totalTime) {
                passedTime = totalTime;
                running = false;
                if (listener != null) listener.onFinish();
                return;
            }
            if (listener != null) listener.onInterval(totalTime > 0 ? totalTime - passedTime : passedTime);
            handler.postDelayed(this, intervalTime);
        }
    };

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removes any pending tick first, so calling start twice does not run two tick chains.
        handler.removeCallbacks(tick);
        passedTime = 0;
        running = true;
        handler.postDelayed(tick, intervalTime);
    }

    public void pause() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // A finished countdown is not restarted by resume; only start does that.
        if (running || (totalTime > 0 && passedTime >= totalTime)) return;
        running = true;
        // The next tick comes a full interval after resuming, so time that passed within the
        // interval before pause is not counted.
        handler.postDelayed(tick, intervalTime);
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void destroy() {
        cancel();
        // Clearing the listener ensures nothing is called after destroy, even if start is called
        // again.
        listener = null;
    }

    /**
     * 已用时间（毫秒）
     */
    public long getPassedTime() {
        return passedTime;
    }
}
