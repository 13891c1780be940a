// Stand-in for LPMediaViewModel of the BaiJiaYun live SDK: the room's media state; no media runs here, so it holds nothing.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;

public class LPMediaViewModel {
    public LPMediaViewModel(LPSDKContext sdkContext) {
    }

    public void stop() {
    }
}
