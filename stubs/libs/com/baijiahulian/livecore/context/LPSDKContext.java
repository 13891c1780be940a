// Stand-in for LPSDKContext of the BaiJiaYun live SDK: the room context that LPSDKContextImpl and PBSDKContextImpl implement.
package com.baijiahulian.livecore.context;

import android.content.Context;

import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPFeatureConfig;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.launch.LPRoomInfo;
import com.baijiahulian.livecore.manager.LPHubbleManager;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPLoginModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.network.ChatServer;
import com.baijiahulian.livecore.network.LPWebServer;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiahulian.livecore.wrapper.LPAVManager;

import java.util.List;

import rx.subjects.PublishSubject;

public interface LPSDKContext {
    Context getContext();

    String getRoomToken();

    LPUserModel getCurrentUser();

    void setTeacherUser(LPUserModel teacher);

    LPUserModel getTeacherUser();

    RoomServer getRoomServer();

    ChatServer getChatServer();

    LPWebServer getWebServer();

    LPRoomInfo getRoomInfo();

    LPLoginModel getMasterInfo();

    LPIpAddress getMasterServerIpAddress();

    LPMediaModel getMediaInfo();

    LPConstants.LPDeployType getDeployType();

    LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener initialTaskQueueListener);

    LPLoginModel.LPNetworkConfig getNetworkConfig();

    List<LPExpressionModel> getExpressions();

    void onDestroy();

    LPHubbleManager getHubbleManager();

    PublishSubject<Integer> getReLoginPublishSubject();

    void setLaunchListener(LPLaunchListener launchListener);

    LPResRoomLoginModel getRoomLoginModel();

    LPResChatLoginModel getChatLoginModel();

    String getPartnerId();

    LPNotificationManager getNotificationManager();

    LPFeatureConfig getFeatureConfig();

    String getVersion();

    LPConstants.LPUserType getRole();

    boolean isCommentAvailable();

    LPAVManager getAVManager();

    LPMediaViewModel getMediaVM();

    LPGlobalViewModel getGlobalVM();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    OnLiveRoomListener getRoomErrorListener();

    void setErrorListener(OnLiveRoomListener errorListener);
}
