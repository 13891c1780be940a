/*
 * Declares an empty public class with no fields or methods.
 */
package com.torbetro.hpx.activity.learn_circle;

public class MsgFaceUtils {
}
