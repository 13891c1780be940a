// Stand-in for CC's live UI module (com.bokecc.livemodule) BarrageLayout: keeps the last few bullet-comment lines as plain text views; no animation.
package com.bokecc.livemodule.live.chat.barrage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BarrageLayout extends LinearLayout {
    private static final int MAX_LINES = 5;

    public BarrageLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BarrageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addNewInfo(String info) {
        TextView line = new TextView(getContext());
        line.setText(info);
        addView(line);
        if (getChildCount() > MAX_LINES) {
            removeViewAt(0);
        }
    }
}
