// Stand-in for SurveyVM of the BaiJiaYun live SDK: the room's surveys; no messages of theirs are read here.
package com.baijiahulian.livecore.viewmodels;

public interface SurveyVM {
    void destroy();
}
