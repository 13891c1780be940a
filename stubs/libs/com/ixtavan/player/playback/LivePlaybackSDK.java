// Stand-in for LivePlaybackSDK of the BaiJiaYun playback SDK: builds the project's PBRoomImpl for an online or a downloaded class.
package com.ixtavan.player.playback;

import android.content.Context;

import com.baijiahulian.livecore.context.LPConstants;
import com.ixtavan.player.playback.mocklive.PBRoomImpl;

import java.io.File;

public class LivePlaybackSDK {
    public static LPConstants.LPDeployType deployType = LPConstants.LPDeployType.Product;

    public static PBRoom newPlayBackRoom(Context context, long classId, long sessionId, String token) {
        return new PBRoomImpl(context, classId, sessionId, token, deployType);
    }

    /** A downloaded class: its video file and its zipped signal file. */
    public static PBRoom newPlayBackRoom(Context context, long classId, String videoPath, String signalPath) {
        return new PBRoomImpl(context, classId, deployType, new File(videoPath), new File(signalPath));
    }
}
