/*
 * Receives the outcome of a check: the result text on success, an error code on failure.
 */
package com.torbetro.hpx.message;

public interface OnCheckCallback {
    void onCheckVersionSucceed(String result);

    void onCheckVersionFailed(int errorcode);
}
