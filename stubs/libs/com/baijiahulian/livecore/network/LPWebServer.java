// Stand-in for LPWebServer of the BaiJiaYun live SDK: no cloud; it answers enter-room requests from the rooms a test puts in, and refuses any other.
package com.baijiahulian.livecore.network;

import android.content.Context;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.models.LPCheckRecordStatusModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;

public class LPWebServer {
    private static final Map<String, LPEnterRoomNative> roomsByCode = new ConcurrentHashMap<>();
    private static final Map<Long, LPEnterRoomNative> roomsById = new ConcurrentHashMap<>();

    private final String host;

    private LPWebServer(String host) {
        this.host = host;
    }

    public static LPWebServer getNewInstance(Context context, String host, String version) {
        return new LPWebServer(host);
    }

    /** Makes the room enterable by its join code. */
    public static void putRoom(String joinCode, LPEnterRoomNative room) {
        roomsByCode.put(joinCode, room);
    }

    /** Makes the room enterable by its id. */
    public static void putRoom(long roomId, LPEnterRoomNative room) {
        roomsById.put(roomId, room);
    }

    public Observable<LPEnterRoomNative> requestEnterRoomQuick(String joinCode, String userName) {
        return answer(joinCode == null ? null : roomsByCode.get(joinCode));
    }

    public Observable<LPEnterRoomNative> requestEnterRoom(long roomId, String userNumber, String userName,
                                                          LPConstants.LPUserType userType, String avatar, String sign) {
        return answer(roomsById.get(roomId));
    }

    /** No cloud recording service stands behind this: recording is never allowed. */
    public Observable<LPCheckRecordStatusModel> requestCheckRecordStatus(String roomId) {
        LPCheckRecordStatusModel model = new LPCheckRecordStatusModel();
        model.roomId = roomId;
        model.allowed = false;
        return Observable.just(model);
    }

    private Observable<LPEnterRoomNative> answer(LPEnterRoomNative room) {
        if (room == null) {
            return Observable.error(new LPError.LPException(new LPError(-1, "房间不存在 (" + host + ")")));
        }
        return Observable.just(room);
    }
}
