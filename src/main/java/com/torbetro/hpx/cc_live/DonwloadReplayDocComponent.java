/*
 * Relative layout holding one full-size DocView, created in the constructor, in which the replay
 * library draws document pages; getDocView hands that view to the code that binds it to a player.
 */
package com.torbetro.hpx.cc_live;

import android.content.Context;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.widget.DocView;

/**
 * 本地回放的文档区域：其中的 DocView 由回放 SDK 画出文档
 */
public class DonwloadReplayDocComponent extends RelativeLayout {
    private DocView mDocView;

    public DonwloadReplayDocComponent(Context context) {
        super(context);
        mDocView = new DocView(context);
        addView(mDocView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public DocView getDocView() {
        return mDocView;
    }
}
