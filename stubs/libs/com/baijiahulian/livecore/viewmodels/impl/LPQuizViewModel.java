// Stand-in for LPQuizViewModel of the BaiJiaYun live SDK: holds nothing, since no Quiz message is read here.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.viewmodels.QuizVM;

public class LPQuizViewModel implements QuizVM {
    public LPQuizViewModel(LPSDKContext sdkContext) {
    }

    @Override
    public void destroy() {
    }
}
