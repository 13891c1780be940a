/*
 * Single-method callback that passes a show-or-hide flag to its implementer.
 */
package com.torbetro.hpx.observer;

public interface BaseLineInetfece {
    void showBaseLine(boolean isShow);
}
