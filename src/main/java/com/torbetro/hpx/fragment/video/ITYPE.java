/*
 * Exposes a single int type code for any item that implements it.
 */
package com.torbetro.hpx.fragment.video;

public interface ITYPE {
    int getType();
}
