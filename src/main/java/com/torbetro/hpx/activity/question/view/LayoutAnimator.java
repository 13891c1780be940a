/*
 * Builds an Animator that changes a view's layout height step by step from start to end; the
 * caller must start the returned animator. Each frame, the listener writes the animated integer
 * into the view's LayoutParams.
 */
package com.torbetro.hpx.activity.question.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class LayoutAnimator {

    public static Animator ofHeight(View view,
                                    int start, final int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new LayoutHeightUpdateListener(view));
        return animator;
    }

    public static class LayoutHeightUpdateListener implements
            ValueAnimator.AnimatorUpdateListener {
        private final View mView;

        public LayoutHeightUpdateListener(View view) {
            this.mView = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The view must already have layout params. Setting them again makes it lay out at the
            // new height, so ofHeight(v, 0, 200) grows v from 0 to 200.
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            params.height = (Integer) animation.getAnimatedValue();
            mView.setLayoutParams(params);
        }
    }
}
