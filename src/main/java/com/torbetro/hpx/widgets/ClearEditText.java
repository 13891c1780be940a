/*
 * Adds no behaviour to WithDelEditText and only passes the Context and AttributeSet through to it.
 */
package com.torbetro.hpx.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.torbetro.hpx.view.WithDelEditText;

/**
 * 带清除按钮的输入框（同 WithDelEditText）
 */
public class ClearEditText extends WithDelEditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
