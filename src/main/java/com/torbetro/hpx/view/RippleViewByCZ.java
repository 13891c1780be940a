/*
 * RelativeLayout that, on each click, draws a translucent circle growing from the last touch-down
 * point over its children, then notifies a listener. onTouchEvent records the down position.
 * performClick starts a ValueAnimator on the shared radius field and posts the completion
 * callback. dispatchDraw paints the circle after the children whenever the radius is positive.
 */
package com.torbetro.hpx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 点击时从触点扩散水波纹的布局；点击后回调 OnRippleCompleteListener
 */
public class RippleViewByCZ extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleViewByCZ rippleView);
    }

    private static final int DURATION = 300;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onCompletionListener;
    private float x;
    private float y;
    private float radius;
    private ValueAnimator animator;

    public RippleViewByCZ(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        paint.setColor(Color.parseColor("#22000000"));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x = event.getX();
            y = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // The listener is posted, not called here, so it runs after this click returns; it does
        // not wait for the 300 ms animation to end.
        startRipple();
        post(new Runnable() {
            @Override
            public void run() {
                if (onCompletionListener != null) onCompletionListener.onComplete(RippleViewByCZ.this);
            }
        });
        return handled;
    }

    private void startRipple() {
        // (0,0) is taken to mean no recorded touch, for example a click triggered from code, and
        // the ripple then starts from the centre. A real touch exactly at the top-left corner also
        // lands here.
        if (x == 0 && y == 0) {
            x = getWidth() / 2f;
            y = getHeight() / 2f;
        }
        // Cancels a ripple still running, so rapid clicks restart from zero instead of two
        // animators writing the radius.
        if (animator != null) animator.cancel();
        // The end radius is the view's diagonal, so from any start point the circle covers the
        // whole view; a 300x400 view gives 500.
        animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                // Setting zero on the last frame makes dispatchDraw stop drawing, so the overlay
                // disappears when the animation ends.
                if (animation.getAnimatedFraction() >= 1f) radius = 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (radius > 0) canvas.drawCircle(x, y, radius, paint);
    }
}
