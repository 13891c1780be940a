// Stand-in for CC Video's OnDreamWinErrorListener (com.bokecc.sdk.mobile.play).
package com.bokecc.sdk.mobile.play;

import com.bokecc.sdk.mobile.exception.HuodeException;

public interface OnDreamWinErrorListener {
    void onPlayError(HuodeException exception);
}
