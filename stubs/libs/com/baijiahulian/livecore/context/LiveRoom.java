// Stand-in for LiveRoom of the BaiJiaYun live SDK: the room interface that LiveRoomImpl and PBRoomImpl implement.
package com.baijiahulian.livecore.context;

import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.listener.OnPhoneRollCallListener;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPCheckRecordStatusModel;
import com.baijiahulian.livecore.models.LPKVModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.imodels.IAnnouncementModel;
import com.baijiahulian.livecore.models.imodels.IForbidChatModel;
import com.baijiahulian.livecore.models.imodels.IFreeCallResultModel;
import com.baijiahulian.livecore.models.imodels.IGiftModel;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.viewmodels.ChatVM;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.OnlineUserVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;
import com.baijiahulian.livecore.viewmodels.QuizVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.SpeakQueueVM;
import com.baijiahulian.livecore.viewmodels.SurveyVM;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.ixtavan.baijiashilian.liveplayer.LivePlayer;

import java.util.HashMap;

import rx.Observable;

public interface LiveRoom {
    LPRecorder getRecorder();

    LPPlayer getPlayer();

    IUserModel getCurrentUser();

    IUserModel getTeacherUser();

    IUserModel getPresenterUser();

    SpeakQueueVM getSpeakQueueVM();

    ChatVM getChatVM();

    DocListVM getDocListVM();

    OnlineUserVM getOnlineUserVM();

    LPNotificationManager getNotificationManager();

    PPTVM newPPTVM(PPTVM.LPPPTFragmentInterface uiInterface);

    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener);

    int getAutoStartCloudRecordStatus();

    SurveyVM getSurveyVM();

    QuizVM getQuizVM();

    void quitRoom();

    boolean isLiveRoom();

    void sendGift(float money, int giftType);

    Observable<IGiftModel> getObservableOfGift();

    Observable<IFreeCallResultModel> requestFreeCall();

    Observable<IUserInModel> getObservableOfUserIn();

    Observable<String> getObservableOfUserOut();

    Observable<Integer> getObservableOfUserNumberChange();

    void requestClassStart();

    Observable<Void> getObservableOfClassStart();

    void requestClassEnd();

    Observable<Void> getObservableOfClassEnd();

    Observable<LPResRoomDebugModel> getObservableOfDebug();

    Observable<ILoginConflictModel> getObservableOfLoginConflict();

    Observable<Boolean> getObservableOfCloudRecordStatus();

    void requestCloudRecord(boolean isRecording);

    Observable<Boolean> getObservableOfForbidAllChatStatus();

    void requestForbidAllChat(boolean isForbid);

    boolean getForbidStatus();

    boolean getCloudRecordStatus();

    LPConstants.LPMediaType getRoomMediaType();

    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    void requestAnnouncement();

    void changeRoomAnnouncement(String announcement, String link);

    void forbidChat(IUserModel user, long banned);

    Observable<IForbidChatModel> getObservableOfForbidChat();

    Observable<Boolean> getObservableOfIsSelfChatForbid();

    void setOnRollCallListener(OnPhoneRollCallListener rollCallListener);

    Observable<LPKVModel> getObservableOfBroadcast();

    boolean isPlayBackOffline();

    HashMap<String, String> tryLocalPPTFile();

    Observable<Void> getObservableOfReconnected();

    String getRoomTitle();

    long getRoomId();

    LPConstants.LPRoomType getRoomType();

    boolean isClassStarted();

    String getCustomerSupportDefaultExceptionMessage();

    boolean isQuit();

    Observable<LPCheckRecordStatusModel> requestIsCloudRecordAllowed();

    boolean getForbidRaiseHandStatus();

    Observable<Boolean> getObservableOfForbidRaiseHand();

    void requestForbidRaiseHand(boolean isForbid);

    boolean getAutoOpenCameraStatus();

    Observable<Boolean> getObservableOfShareDesktop();

    Observable<Boolean> getObservableOfPlayMedia();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    void sendSpeakInvite(int isConfirm);

    LivePlayer getLivePlayer();

    void setOnLiveRoomListener(OnLiveRoomListener listener);
}
