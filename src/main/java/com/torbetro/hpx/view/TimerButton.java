/*
 * Turns a TextView into a verification-code button that counts down once per second and then
 * becomes usable again. run() disables the view, whitens its background and schedules a
 * java.util.Timer task; each tick is handed to MApplication.runOnUiThread, where it shows the
 * remaining seconds, reports them to the listener and decrements remainTime. When the count drops
 * below zero, cancel() stops the timer, initState() restores the enabled state, the layout
 * background and the retry text, and the listener hears onTimeCountFinish. timerState keeps run()
 * from starting a second countdown while one is active.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.activity.MApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时按钮
 *
 */
public class TimerButton extends TextView {

    public static String TIP_GETCODE = "获取验证码";
    public static String TIP_REGET = "重新获取";

    public static int STATE_INIT = 0;
    public static int STATE_RUNNING = 1;
    private int timerState = STATE_INIT;

    private Timer timer;
    private TimerTask timerTask;

    /**
     * Resource id of android:background from the layout, or -1 when attrs is null or the
     * background is not a resource; initState restores it only when it is not -1.
     */
    private int backgroundInit;

    private int totalTime = 20;
    private int remainTime = totalTime;

    public TimerButton(Context context) {
        this(context, null);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray arrs = context.obtainStyledAttributes(attrs,
                R.styleable.TimerButton);
        // 获取布局中设置的总时间
        int time = arrs.getInteger(0, -1);
        backgroundInit = attrs != null ? attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "background", -1) : -1;
        // -1 means the layout set no time, so the default of 20 seconds stays; a layout value of
        // 60 sets both totalTime and remainTime to 60.
        if (time != -1)
            totalTime = remainTime = time;
        timerState = STATE_INIT;
        setText(TIP_GETCODE);
    }


    public void lock() {
        setText("发送中...");
        setBackgroundResource(android.R.color.white);
        setEnabled(false);
    }

    public void unLock() {
        cancel();
    }

    /**
     * 开始计时
     */
    public void run() {

        if (timerState == STATE_INIT) {

            timerState = STATE_RUNNING;

            setBackgroundResource(android.R.color.white);

            setEnabled(false);

            // Both are null on first use and after cancel(); a cancelled Timer or TimerTask cannot
            // be scheduled again, so fresh ones are built here.
            if (timer == null) {
                timer = new Timer();
            }

            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With totalTime 20 the ticks show 20s down to 0s, 21 ticks in
                                // all; after the 0s tick remainTime becomes -1 and the countdown
                                // ends.
                                setText(remainTime + "s");

                                if (mTimerLisenter != null) {
                                    mTimerLisenter.run(remainTime);
                                }

                                remainTime--;

                                if (remainTime < 0) {
                                    cancel();
                                    initState();

                                    if (mTimerLisenter != null) {
                                        mTimerLisenter.onTimeCountFinish();
                                    }
                                }
                            }
                        });
                    }
                };
            }
            // The first tick fires with no delay, then one every 1000 ms on the timer's own
            // thread.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    public void cancel() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // initState is queued even when no countdown was running, so cancel() on an idle button
        // still switches its text to the retry tip.
        initState();
    }

    public void reset() {
        cancel();
        MApplication.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setText(TIP_GETCODE);
                setEnabled(true);
            }
        });
    }

    private void initState() {

        MApplication.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The state is set inside the queued task, so run() stays blocked until this task
                // has executed.
                timerState = STATE_INIT;
                remainTime = totalTime;

                if (backgroundInit != -1) {
                    setBackgroundResource(backgroundInit);
                }

                setEnabled(true);

                setText(TIP_REGET);
            }
        });

    }

    private OnTimerLisenter mTimerLisenter;

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this method.
     */
    public void setOnTimerLisenter(OnTimerLisenter listener) {
        if (listener != null) {
            mTimerLisenter = listener;
        }
    }

    public interface OnTimerLisenter {

        /*--当时间未达到可获取验证码之前，执行以内内容--*/
        void run(int time);

        /*--倒计时结束时，执行以下内容--*/
        void onTimeCountFinish();
    }
}
