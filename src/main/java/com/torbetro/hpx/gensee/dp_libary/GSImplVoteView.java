/*
 * Adds nothing to FrameLayout; the two-argument constructor is the one layout inflation calls, and
 * the three-argument one lets a default style attribute apply.
 */
package com.torbetro.hpx.gensee.dp_libary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播投票的显示区域，交给 Player 在其中展示投票
 */
public class GSImplVoteView extends FrameLayout {

    public GSImplVoteView(Context context) {
        super(context);
    }

    public GSImplVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSImplVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
