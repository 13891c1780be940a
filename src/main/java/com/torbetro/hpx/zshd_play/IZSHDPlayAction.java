/*
 * Declares an empty class with no fields or methods.
 */
package com.torbetro.hpx.zshd_play;

public class IZSHDPlayAction {
}
