// Stand-in for Fragmentation (me.yokeyword.fragmentation): how a started fragment's view slides in and how it leaves on pop.
package me.yokeyword.fragmentation.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FragmentAnimator {
    private final long duration;
    private final float enterFrom;
    private final float exitTo;
    private final float popEnterFrom;
    private final float popExitTo;

    /** No animation. */
    public FragmentAnimator() {
        this(0, 0f, 0f, 0f, 0f);
    }

    /** Offsets are fractions of the width along x: where an entering view starts, where a leaving one ends. */
    protected FragmentAnimator(long duration, float enterFrom, float exitTo, float popEnterFrom, float popExitTo) {
        this.duration = duration;
        this.enterFrom = enterFrom;
        this.exitTo = exitTo;
        this.popEnterFrom = popEnterFrom;
        this.popExitTo = popExitTo;
    }

    public long getDuration() {
        return duration;
    }

    /** The slide for a view entering or leaving in a start (open) or pop, or null when there is none. */
    public Animator create(boolean open, boolean enter, float width) {
        if (duration == 0) {
            return null;
        }
        float from = enter ? (open ? enterFrom : popEnterFrom) * width : 0f;
        float to = enter ? 0f : (open ? exitTo : popExitTo) * width;
        return ObjectAnimator.ofFloat(null, View.TRANSLATION_X, from, to).setDuration(duration);
    }
}
