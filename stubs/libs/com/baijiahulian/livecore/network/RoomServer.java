// Stand-in for RoomServer of the BaiJiaYun live SDK: the room-server interface that LPRoomServer and LPMockRoomServer implement.
package com.baijiahulian.livecore.network;

import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.LPJsonModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPPresenterChangeModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.LPSurveyAnswerModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomRollCallModel;
import com.google.gson.JsonElement;

import rx.Observable;

public interface RoomServer {
    void requestBroadcastCache(String key);

    void requestPreviousSurvey(String number);

    Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey();

    Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived();

    Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic();

    void sendSurveyAnswer(LPSurveyAnswerModel model);

    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    Observable<LPJsonModel> getObservableOfQuizRes();

    Observable<LPResRoomModel> getObservableOfPresenterClear();

    void sendQuizSubmit(String questionResults);

    void sendQuizReq(String userNumber);

    void sendCommonRequest(String jsonString);

    void requestBroadcastSend(String key, JsonElement value, boolean cache, boolean all);

    void requestMediaPublish(LPMediaModel model);

    void requestMediaRepublish(LPMediaModel model);

    void requestUserState(String number);

    Observable<LPMediaModel> getObservableOfMedia();

    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    Observable<LPMediaModel> getObservableOfMediaRepublish();

    void requestUserActive();

    void requestUserMore(int count);

    void requestClassStart();

    void requestClassEnd();

    void requestNoticeChange(String content, String link);

    void requestNotice();

    void requestDocAll();

    void requestDocAdd(LPDocumentModel model);

    void requestDocDel(String docId);

    void requestPageChange(String docId, int pageNumber);

    void requestGiftSend(LPResRoomGiftReceiveModel model);

    void requestStuSpeakApply(LPUserModel from);

    void responseStuSpeakApply(LPUserModel to, boolean agree);

    void responseRollCall();

    void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model);

    void requestShapeAll(String docId, int pageIndex);

    void requestShapeAdd(LPResRoomShapeSingleModel shape);

    void requestShapeDel(LPResRoomShapeDelModel shape);

    void requestRecordCourse(boolean start);

    void sendClassTime(long start, long end);

    void sendRemoteControl(String userId, boolean audioOn, boolean videoOn);

    void sendSpeakInviteRes(int confirm);

    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    void requestForbidChat(LPUserModel from, LPUserModel to, long duration);

    Observable<LPResRoomCodeOnlyModel> getObservableOfCallService();

    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    Observable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    Observable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    Observable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes();

    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl();

    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    Observable<LPJsonModel> getObservableOfBroadcastCache();

    Observable<LPJsonModel> getObservableOfBroadcastReceive();

    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    Observable<LPResRoomActiveUserListModel> getObservableOfUserActive();

    Observable<LPResRoomUserMoreModel> getObservableOfUserMore();

    Observable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    Observable<LPResRoomUserInModel> getObservableOfUserIn();

    Observable<LPResRoomUserOutModel> getObservableOfUserOut();

    Observable<LPResRoomClassStartModel> getObservableOfClassStart();

    Observable<LPResRoomClassEndModel> getObservableOfClassEnd();

    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    Observable<LPResRoomDocAddModel> getObservableOfDocAdd();

    Observable<LPResRoomDocDelModel> getObservableOfDocDel();

    Observable<LPResRoomPageChangeModel> getObservableOfPageChange();

    Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive();

    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply();

    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    Observable<LPRoomRollCallModel> getObservableOfRollCall();

    Observable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();
}
