/*
 * Callback contract whose single method receives the int position of a selected bank card.
 */
package com.torbetro.hpx.activity.wallet;

public interface OnBankcardSlected {
    void onBankcardSelectedListener(int position);
}
