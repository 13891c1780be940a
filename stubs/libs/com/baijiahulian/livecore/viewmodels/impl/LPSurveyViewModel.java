// Stand-in for LPSurveyViewModel of the BaiJiaYun live SDK: holds nothing, since no Survey message is read here.
package com.baijiahulian.livecore.viewmodels.impl;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.viewmodels.SurveyVM;

public class LPSurveyViewModel implements SurveyVM {
    public LPSurveyViewModel(LPSDKContext sdkContext) {
    }

    @Override
    public void destroy() {
    }
}
