// Stand-in for LPAVManager of the BaiJiaYun live SDK: owns the room's player and recorder.
package com.baijiahulian.livecore.wrapper;

import com.baijiahulian.livecore.wrapper.model.LPMediaServerInfoModel;
import com.ixtavan.baijiashilian.liveplayer.LivePlayer;

public interface LPAVManager {
    void init(int userId, LPMediaServerInfoModel serverInfo);

    LPRecorder getRecorder();

    LPPlayer getPlayer();

    LivePlayer getLivePlayer();

    void destroy();
}
