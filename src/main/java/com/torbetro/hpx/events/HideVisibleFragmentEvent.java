/*
 * Carries a single public, non-final boolean that receivers read directly.
 */
package com.torbetro.hpx.events;

/**
 * 首页学习信息栏的显示/隐藏
 */
public class HideVisibleFragmentEvent {
    public boolean isShow;

    public HideVisibleFragmentEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
