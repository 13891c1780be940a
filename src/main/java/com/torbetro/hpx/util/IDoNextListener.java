/*
 * Single-method callback that a caller invokes to run the next step.
 */
package com.torbetro.hpx.util;

public interface IDoNextListener {
    /**
     * 需要执行callback
     */
    void doNext();
}
