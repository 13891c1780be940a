// Stand-in for the HeZi marketing SDK (com.hdhz.hezisdk.views): the pop-up campaign menu; onDismiss closes it.
package com.hdhz.hezisdk.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HzSDKTriggerView extends FrameLayout {

    public HzSDKTriggerView(Context context) {
        super(context);
    }

    public void onDismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
