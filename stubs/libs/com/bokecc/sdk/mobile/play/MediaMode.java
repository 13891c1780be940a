// Stand-in for CC Video's MediaMode (com.bokecc.sdk.mobile.play): video or audio; download mode 1 is video.
package com.bokecc.sdk.mobile.play;

public enum MediaMode {
    VIDEO(1), AUDIO(2);

    private final int mode;

    MediaMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
