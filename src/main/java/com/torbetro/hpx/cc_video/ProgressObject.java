/*
 * Holds a duration as an int; the setter returns this so calls can chain.
 */
package com.torbetro.hpx.cc_video;

public class ProgressObject {
    int duration = 0;

    public int getDuration() {
        return duration;
    }

    public ProgressObject setDuration(int duration) {
        this.duration = duration;
        return this;
    }
}
