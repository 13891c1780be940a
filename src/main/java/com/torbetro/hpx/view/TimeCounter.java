package com.torbetro.hpx.view;

import android.os.Handler;
import android.os.Looper;

import com.torbetro.hpx.util.cz_refactor.IDestroy;

/**
 * 秒计时器：开始后每过一秒在主线程回调一次已过的秒数（1, 2, 3 …）
 */
public class TimeCounter implements IDestroy {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TimeCallBack mTimeCallBack;
    private int mPassedTime = 0;
    private boolean mCounting = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mCounting) {
                return;
            }
            mPassedTime++;
            if (mTimeCallBack != null) {
                mTimeCallBack.onTime(mPassedTime);
            }
            // The callback may have ended the count.
            if (mCounting) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public interface TimeCallBack {
        void onTime(int passedTime);
    }

    public void setTimeCallBack(TimeCallBack timeCallBack) {
        this.mTimeCallBack = timeCallBack;
    }

    /**
     * Starts, or goes on after stopCount, from the seconds already passed.
     */
    public void startCount() {
        if (mCounting) {
            return;
        }
        mCounting = true;
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Pauses; the seconds passed are kept.
     */
    public void stopCount() {
        mCounting = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Stops and starts again from zero next time.
     */
    public void endCount() {
        stopCount();
        mPassedTime = 0;
    }

    @Override
    public void onDestroy() {
        endCount();
        mTimeCallBack = null;
    }
}
