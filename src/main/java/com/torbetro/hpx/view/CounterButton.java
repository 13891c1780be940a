/*
 * A skip button that counts down a configurable number of seconds in its text. A TimeCounter
 * reports elapsed seconds to onTime. onTime relabels the button and passes the remaining time to
 * an optional listener. When elapsed time reaches the total, onTime ends the counter and signals
 * completion.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbetro.hpx.R;
import com.torbetro.hpx.util.cz_refactor.IDestroy;

/**
 * 倒计时跳过按钮
 */

public class CounterButton extends TextView implements IDestroy, TimeCounter.TimeCallBack {

    private TimeCounter timeCounter;
    private int totalTime=5;
    private OnTimerLisenter mTimerLisenter;

    public interface OnTimerLisenter{
        void run(int remainTime);
        void onTimeCountFinish();
    }


    public CounterButton(Context context) {
        this(context,null);
    }

    public CounterButton(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public CounterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs){
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CounterButton);
        // Attribute index 0 of the CounterButton styleable; -1 means it was not set, so the
        // 5-second default stays.
        int time = array.getInteger(0,-1);
        if (time!=-1){
            totalTime = time;
        }
        setText(totalTime+"s"+"|跳过");
        timeCounter = new TimeCounter();
        // Registers this button so the counter's ticks reach onTime.
        timeCounter.setTimeCallBack(this);
    }


    public void start(){
        timeCounter.startCount();
    }

    public void stop(){
        timeCounter.stopCount();
    }

    @Override
    public void onDestroy() {
        timeCounter.onDestroy();
    }

    @Override
    public void onTime(int passedTime) {
        if (mTimerLisenter!=null){
            mTimerLisenter.run(totalTime-passedTime);
        }
        setText((totalTime-passedTime)+"s"+"|跳过");
        if (passedTime==totalTime) {
            timeCounter.endCount();
            if (mTimerLisenter!=null){
                mTimerLisenter.onTimeCountFinish();
            }
        }
    }

    //其他对外公共接口

    public void setOnTimerLisenter(OnTimerLisenter timerLisenter){
        // A null argument is ignored and any earlier listener stays set.
        if (timerLisenter!=null) {
            this.mTimerLisenter = timerLisenter;
        }
    }
}
