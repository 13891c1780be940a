/*
 * Adds nothing of its own: all behaviour comes from the com.torbetro.hpx.view.NoScrollGridView it
 * extends.
 */
package com.torbetro.hpx.view.study_circle;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容展开、自身不滚动的 GridView（同 view.NoScrollGridView）
 */
public class NoScrollGridView extends com.torbetro.hpx.view.NoScrollGridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
