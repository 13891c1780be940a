/*
 * A callback that receives a parsed bean on success, or a bare error signal.
 */
package com.torbetro.hpx.share;

public interface ParseListener<T> {
    void onSuccess(T bean);

    void onError();
}
