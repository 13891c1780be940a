/*
 * Callback pair for an input: change carries text, empty carries nothing.
 */
package com.torbetro.hpx.util.et_bind.base;

/**
 * textView 输入框值改变监听
 */
public interface EditInputChangeObserver {
    void change(String text);

    void empty();
}
