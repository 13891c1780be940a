// Stand-in for LPAVManagerImpl of the BaiJiaYun live SDK: keeps the media server info it is given; no native audio or video.
package com.baijiahulian.livecore.wrapper.impl;

import android.content.Context;

import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.wrapper.LPAVManager;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.baijiahulian.livecore.wrapper.model.LPMediaServerInfoModel;
import com.ixtavan.baijiashilian.liveplayer.LivePlayer;

public class LPAVManagerImpl implements LPAVManager {
    private LivePlayer livePlayer = new LivePlayer();
    private LPPlayer player = new LPPlayer() {
    };
    private LPRecorder recorder = new LPRecorder() {
    };
    private LPMediaServerInfoModel serverInfo;

    public LPAVManagerImpl(Context context, LPSDKContext sdkContext) {
    }

    @Override
    public void init(int userId, LPMediaServerInfoModel serverInfo) {
        this.serverInfo = serverInfo;
    }

    @Override
    public LPRecorder getRecorder() {
        return recorder;
    }

    @Override
    public LPPlayer getPlayer() {
        return player;
    }

    @Override
    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    @Override
    public void destroy() {
        livePlayer = null;
        player = null;
        recorder = null;
        serverInfo = null;
    }
}
