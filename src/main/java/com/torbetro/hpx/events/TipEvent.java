/*
 * Carries one string set in the constructor, with no setter to change it.
 */
package com.torbetro.hpx.events;

/**
 * 提示文字
 */
public class TipEvent {
    private String tip;

    public TipEvent(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}
