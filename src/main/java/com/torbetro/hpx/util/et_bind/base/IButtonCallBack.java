/*
 * Callbacks linking text inputs to a button: onNext receives the view, the text views and their
 * strings, and the others report locking or unlocking.
 */
package com.torbetro.hpx.util.et_bind.base;

import android.view.View;
import android.widget.TextView;

/**
 * 用于绑定 textView 到 button 接口
 */
public interface IButtonCallBack {
    void onNext(View view, TextView mTextViews[], String[] strings);

    void onButtonLocked(View view);

    void onButtonUnLocked(View view);

}
