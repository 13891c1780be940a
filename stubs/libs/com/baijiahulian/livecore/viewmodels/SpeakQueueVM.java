// Stand-in for SpeakQueueVM of the BaiJiaYun live SDK: the users now publishing audio or video, and the presenter.
package com.baijiahulian.livecore.viewmodels;

import com.baijiahulian.livecore.models.imodels.IMediaModel;

import java.util.List;

public interface SpeakQueueVM {
    /** The presenter's user id, or null. */
    String getPresenter();

    List<IMediaModel> getSpeakQueueList();

    void start();

    void destroy();
}
