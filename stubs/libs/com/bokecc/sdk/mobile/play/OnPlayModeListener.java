// Stand-in for CC Video's OnPlayModeListener (com.bokecc.sdk.mobile.play).
package com.bokecc.sdk.mobile.play;

public interface OnPlayModeListener {
    void onPlayMode(MediaMode mode);
}
