// Stand-in for LPMockRoomServer of the BaiJiaYun playback SDK: the room and chat server of a recorded class: it hands on the signals the engine plays back, as the live servers would, and sends nothing.
package com.ixtavan.player.playback.mockserver;

import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.LPJsonModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPMessageDataModel;
import com.baijiahulian.livecore.models.LPMessageModel;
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
import com.baijiahulian.livecore.network.ChatServer;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonElement;
import com.ixtavan.player.sae.SAEngine;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LPMockRoomServer extends LPMockWSServer implements RoomServer, ChatServer {
    private final Map<String, Observable<?>> observables = new HashMap<>();

    public LPMockRoomServer(SAEngine saEngine) {
        super(saEngine);
    }

    /** One shared observable for each message type, delivered on the main thread. */
    @SuppressWarnings("unchecked")
    private synchronized <T> Observable<T> observe(Class<T> clazz, String messageType) {
        Observable<?> observable = observables.get(messageType);
        if (observable == null) {
            observable = Observable.create(new LPWSResponseOnSubscribe<>(this, clazz, messageType))
                    .observeOn(AndroidSchedulers.mainThread());
            observables.put(messageType, observable);
        }
        return (Observable<T>) observable;
    }

    @Override
    public void requestBroadcastCache(String key) {
    }

    @Override
    public void requestPreviousSurvey(String number) {
    }

    @Override
    public Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey() {
        return observe(LPResRoomPreviousSurveyModel.class, "survey_prev_res");
    }

    @Override
    public Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived() {
        return observe(LPResRoomSurveyReceiveModel.class, "survey_receive");
    }

    @Override
    public Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic() {
        return observe(LPResRoomSurveyStatisticWrapModel.class, "survey_answer_count");
    }

    @Override
    public void sendSurveyAnswer(LPSurveyAnswerModel model) {
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return observe(LPJsonModel.class, "quiz_start");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return observe(LPJsonModel.class, "quiz_end");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        return observe(LPJsonModel.class, "quiz_solution");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return observe(LPJsonModel.class, "quiz_res");
    }

    @Override
    public Observable<LPResRoomModel> getObservableOfPresenterClear() {
        return observe(LPResRoomModel.class, "presenter_clear");
    }

    @Override
    public void sendQuizSubmit(String questionResults) {
    }

    @Override
    public void sendQuizReq(String userNumber) {
    }

    @Override
    public void sendCommonRequest(String jsonString) {
    }

    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean cache, boolean all) {
    }

    @Override
    public void requestMediaPublish(LPMediaModel model) {
    }

    @Override
    public void requestMediaRepublish(LPMediaModel model) {
    }

    @Override
    public void requestUserState(String number) {
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        return observe(LPMediaModel.class, "media_publish");
    }

    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        return observe(LPPresenterChangeModel.class, "presenter_change");
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        return observe(LPMediaModel.class, "media_republish");
    }

    @Override
    public void requestUserActive() {
    }

    @Override
    public void requestUserMore(int count) {
    }

    @Override
    public void requestClassStart() {
    }

    @Override
    public void requestClassEnd() {
    }

    @Override
    public void requestNoticeChange(String content, String link) {
    }

    @Override
    public void requestNotice() {
    }

    @Override
    public void requestDocAll() {
    }

    @Override
    public void requestDocAdd(LPDocumentModel model) {
    }

    @Override
    public void requestDocDel(String docId) {
    }

    @Override
    public void requestPageChange(String docId, int pageNumber) {
    }

    @Override
    public void requestGiftSend(LPResRoomGiftReceiveModel model) {
    }

    @Override
    public void requestStuSpeakApply(LPUserModel from) {
    }

    @Override
    public void responseStuSpeakApply(LPUserModel to, boolean agree) {
    }

    @Override
    public void responseRollCall() {
    }

    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model) {
    }

    @Override
    public void requestShapeAll(String docId, int pageIndex) {
    }

    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape) {
    }

    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shape) {
    }

    @Override
    public void requestRecordCourse(boolean start) {
    }

    @Override
    public void sendClassTime(long start, long end) {
    }

    @Override
    public void sendRemoteControl(String userId, boolean audioOn, boolean videoOn) {
    }

    @Override
    public void sendSpeakInviteRes(int confirm) {
    }

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        return observe(LPSpeakInviteModel.class, "speak_invite_req");
    }

    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
    }

    @Override
    public Observable<LPResRoomCodeOnlyModel> getObservableOfCallService() {
        return observe(LPResRoomCodeOnlyModel.class, "call_service_res");
    }

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        return observe(LPResRoomShapeMultipleModel.class, "shape_all_res");
    }

    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        return observe(LPResRoomShapeSingleModel.class, "shape_add");
    }

    @Override
    public Observable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        return observe(LPResRoomShapeDelModel.class, "shape_del");
    }

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        return observe(LPResRoomShapeMultipleModel.class, "shape_update");
    }

    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        return observe(LPResRoomShapeSingleModel.class, "shape_laser");
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        return observe(LPResRoomMediaControlModel.class, "speak_apply_res");
    }

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        return observe(LPResRoomMediaControlModel.class, "media_remote_control");
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        return observe(LPResRoomLoginConflictModel.class, "login_conflict");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastCache() {
        return observe(LPJsonModel.class, "broadcast_cache_res");
    }

    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastReceive() {
        return observe(LPJsonModel.class, "broadcast_receive");
    }

    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        return observe(LPResRoomUserStateModel.class, "user_state_res");
    }

    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        return observe(LPResRoomActiveUserListModel.class, "user_active_res");
    }

    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        return observe(LPResRoomUserMoreModel.class, "user_more_res");
    }

    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        return observe(LPResRoomUserCountModel.class, "user_count_change");
    }

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserIn() {
        return observe(LPResRoomUserInModel.class, "user_in");
    }

    @Override
    public Observable<LPResRoomUserOutModel> getObservableOfUserOut() {
        return observe(LPResRoomUserOutModel.class, "user_out");
    }

    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        return observe(LPResRoomClassStartModel.class, "class_start");
    }

    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        return observe(LPResRoomClassEndModel.class, "class_end");
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        return observe(LPResRoomNoticeModel.class, "notice_change");
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        return observe(LPResRoomNoticeModel.class, "notice_res");
    }

    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        return observe(LPResRoomDocAllModel.class, "doc_all_res");
    }

    @Override
    public Observable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        return observe(LPResRoomDocAddModel.class, "doc_add");
    }

    @Override
    public Observable<LPResRoomDocDelModel> getObservableOfDocDel() {
        return observe(LPResRoomDocDelModel.class, "doc_del");
    }

    @Override
    public Observable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        return observe(LPResRoomPageChangeModel.class, "page_change");
    }

    @Override
    public Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive() {
        return observe(LPResRoomGiftReceiveModel.class, "gift_receive");
    }

    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        return observe(LPResRoomStuSpeakApplyModel.class, "speak_apply_req");
    }

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        return observe(LPResRoomDebugModel.class, "command_receive");
    }

    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        return observe(LPRoomRollCallModel.class, "roll_call");
    }

    @Override
    public Observable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        return observe(LPMockClearCacheModel.class, "mock_clear_cache");
    }

    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        return observe(LPRoomForbidChatModel.class, "message_send_forbid");
    }

    @Override
    public void sendMessage(String content, LPUserModel from, String channel) {
    }

    @Override
    public void sendMessage(String message, LPMessageDataModel data, LPUserModel from, String channel) {
    }

    /** Recorded chat comes as message_send signals. */
    @Override
    public Observable<LPMessageModel> getObservableOfReceiveMessage() {
        return observe(LPMessageModel.class, "message_send");
    }
}
