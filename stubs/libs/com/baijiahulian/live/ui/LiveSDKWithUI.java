// Stand-in for LiveSDKWithUI of the BaiJiaYun live UI SDK: no room screen; it enters the room through LiveSDK, keeps the share listener and hands a login conflict to the conflict listener.
package com.baijiahulian.live.ui;

import android.content.Context;

import com.baijiahulian.live.ui.utils.LPShareModel;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;

import java.util.ArrayList;

import rx.functions.Action1;

public class LiveSDKWithUI {
    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }

    public interface LPShareListener {
        ArrayList<? extends LPShareModel> setShareList();

        void onShareClicked(Context context, int shareId);

        void getShareData(Context context, long roomId);
    }

    public interface RoomEnterConflictListener {
        void onConflict(Context context, LPConstants.LPEndType lastLoginEndType, LPRoomExitCallback callback);
    }

    public interface LPRoomExitCallback {
        void exit();
    }

    private static LPShareListener shareListener;
    private static RoomEnterConflictListener enterRoomConflictListener;
    private static LiveRoom room;

    public static void enterRoom(final Context context, String code, String name, final LiveSDKEnterRoomListener listener) {
        room = LiveSDK.enterRoom(context, code, name, new LPLaunchListener() {
            @Override
            public void onLaunchSteps(int step, int totalSteps) {
            }

            @Override
            public void onLaunchError(LPError error) {
                if (listener != null) listener.onError(error.getMessage());
            }

            @Override
            public void onLaunchSuccess(final LiveRoom liveRoom) {
                room = liveRoom;
                liveRoom.getObservableOfLoginConflict().subscribe(new Action1<ILoginConflictModel>() {
                    @Override
                    public void call(ILoginConflictModel model) {
                        if (enterRoomConflictListener == null) return;
                        enterRoomConflictListener.onConflict(context, model.getConflictEndType(), new LPRoomExitCallback() {
                            @Override
                            public void exit() {
                                liveRoom.quitRoom();
                            }
                        });
                    }
                });
            }
        });
    }

    public static void setShareListener(LPShareListener listener) {
        shareListener = listener;
    }

    public static void setEnterRoomConflictListener(RoomEnterConflictListener listener) {
        enterRoomConflictListener = listener;
    }
}
