/*
 * Implements the classroom signalling channel over a WebSocket. Each outgoing action is built as a
 * Gson JsonObject that carries a "message_type" string. The shared parameters from
 * setInitCommonParams are merged in, and the text is written through the inherited wsClient by
 * sendRequest(String), which also trims duplicate login messages from the send queue. Incoming
 * traffic is exposed as lazily built Observables, each created from an LPWSResponseOnSubscribe
 * given this server, a model class and one message-type string, and some are moved to the Android
 * main thread. A 30-second heartbeat runs from a Connected state until the next state change, and
 * reconnect and failure callbacks go to PublishSubjects that disconnect() completes.
 */
package com.baijiahulian.livecore.network;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPCloudRecordModel;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPJsonModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPPresenterChangeModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.LPSurveyAnswerModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiahulian.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomMyGiftModel;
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
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPLogger;
import com.baijiahulian.livecore.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Shared state is the common-parameter map, the cached observables, the heartbeat timer and the
 * two connection subjects; the socket client itself, wsClient, comes from LPWSServer. Message
 * names below mostly come in pairs: a "_req" or "_trigger" name is what a method here sends, and a
 * "_res" or bare name is what an observable getter is keyed to. A few names are used in both
 * directions.
 */
public class LPRoomServer extends LPWSServer implements RoomServer {

    /* -------------------- 公共  --------------------  */
    // 控制连接存活的心跳
    private static final String LP_ROOM_SERVER_HEART_BEAT = "heart_beat";

    // 教室登陆请求与响应
    private static final String LP_ROOM_SERVER_LOGIN_REQ = "login_req";
    /**
     * getObservableOfLogin delivers the login reply on the main thread. The request type login_req
     * is also matched as literal text in sendRequest(String) and onSentMessageFailure, so renaming
     * the constant alone would not change those checks.
     */
    private static final String LP_ROOM_SERVER_LOGIN_RES = "login_res";

    // 账号在其他地方登陆,被服务器踢出
    private static final String LP_ROOM_SERVER_LOGIN_CONFLICT = "login_conflict";

    // console 功能
    // 命令发送(请求)
    private static final String LP_ROOM_SERVER_COMMAND_SEND_REQ = "command_send";
    // 命令接收
    private static final String LP_ROOM_SERVER_COMMAND_SEND_RES = "command_receive";

    // broadcast 发送
    private static final String LP_ROOM_SERVER_BROADCAST_SEND = "broadcast_send";

    // 广播消息缓存历史
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_REQ = "broadcast_cache_req";
    /**
     * Reply to requestBroadcastCache, exposed by getObservableOfBroadcastCache as LPJsonModel.
     */
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";

    // 连麦请求与响应
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_REQ = "speak_apply_req";
    /**
     * Used in both directions: responseStuSpeakApply sends it with the teacher's decision, and
     * getObservableOfSpeakApplyRes is keyed to the same name. The request name above likewise
     * serves both requestStuSpeakApply and getObservableOfStuSpeakApply.
     */
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES = "speak_apply_res";

    // 广播接收
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";

    /* -------------------- 老师业务逻辑  --------------------  */
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";

    /* -------------------- 奖励  --------------------  */
    private static final String LP_ROOM_SERVER_GIFT_SEND_REQ = "gift_send";
    /**
     * requestGiftSend sends gift_send, and getObservableOfGiftReceive is keyed to gift_receive
     * with the same model class that requestGiftSend serialises.
     */
    private static final String LP_ROOM_SERVER_GIFT_RECEIVE_RES = "gift_receive";

    /**
     * requestMyGift sends this, and getObservableOfMyGift is keyed to the reply type below it.
     */
    private static final String LP_ROOM_SERVER_MY_GIFT_REQ = "my_gift_req";
    private static final String LP_ROOM_SERVER_MY_GIFT_RES = "my_gift_res";

    /* -------------------- 公告  --------------------  */
    private static final String LP_ROOM_SERVER_NOTICE_REQ = "notice_req";
    /**
     * Reply to requestNotice; the change broadcast below is decoded with the same
     * LPResRoomNoticeModel class.
     */
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";

    /**
     * requestNoticeChange sends the trigger name, and getObservableOfNoticeChange is keyed to
     * notice_change.
     */
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_REQ = "notice_change_trigger";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    /* -------------------- 用户  --------------------  */
    // 学生点名
    private static final String LP_ROOM_SERVER_ROLL_CALL_RES = "roll_call_res";
    /**
     * getObservableOfRollCall is keyed to roll_call. responseRollCall answers with roll_call_res,
     * which carries no fields besides the common parameters.
     */
    private static final String LP_ROOM_SERVER_ROLL_CALL = "roll_call";

    /**
     * Request types for the three user queries; each has a matching reply type below and a getter
     * keyed to it.
     */
    private static final String LP_ROOM_SERVER_USER_ACTIVE_REQ = "user_active_req";
    private static final String LP_ROOM_SERVER_USER_STATE_REQ = "user_state_req";
    private static final String LP_ROOM_SERVER_USER_MORE_REQ = "user_more_req";

    private static final String LP_ROOM_SERVER_USER_ACTIVE_RES = "user_active_res";
    private static final String LP_ROOM_SERVER_USER_STATE_RES = "user_state_res";
    private static final String LP_ROOM_SERVER_USER_MORE_RES = "user_more_res";

    /**
     * These user events are not asked for by any sender here. Count change and user_in are emitted
     * without a thread switch, while user_out is observed on the main thread.
     */
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";

    private static final String LP_ROOM_SERVER_USER_LINK_SWITCH_REQ = "user_link_switch_trigger";
    private static final String LP_ROOM_SERVER_USER_MEDIA_CONTROL_REQ = "user_media_control_trigger";

    /* -------------------- 课堂  --------------------  */
    private static final String LP_ROOM_SERVER_CLASS_START_REQ = "class_start_trigger";
    /**
     * requestClassStart and requestClassEnd send the trigger names, and the class start and end
     * observables are keyed to the bare names.
     */
    private static final String LP_ROOM_SERVER_CLASS_START_RES = "class_start";
    private static final String LP_ROOM_SERVER_CLASS_END_REQ = "class_end_trigger";
    private static final String LP_ROOM_SERVER_CLASS_END_RES = "class_end";

    /* -------------------- 课件  --------------------  */
    private static final String LP_ROOM_SERVER_DOC_ALL_REQ = "doc_all_req";
    /**
     * Reply to requestDocAll, observed on the main thread.
     */
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";

    // 附加和分离课件
    private static final String LP_ROOM_SERVER_DOC_ATTACH_REQ = "doc_attach_req";
    /**
     * Attach and detach each nest the serialised LPAttachDocModel under "doc" and are answered by
     * the matching reply type below.
     */
    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";

    private static final String LP_ROOM_SERVER_DOC_DETACH_REQ = "doc_detach_req";
    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";

    /**
     * requestDocLibraryList sends this. The reply model also defines the LPAttachDocModel that
     * attach and detach take.
     */
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    // 增加和删除课件
    private static final String LP_ROOM_SERVER_DOC_ADD_REQ = "doc_add_trigger";
    /**
     * requestDocAdd sends doc_add_trigger with the document id stripped, and getObservableOfDocAdd
     * is keyed to doc_add.
     */
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_DEL_REQ = "doc_del_trigger";
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";

    /**
     * requestPageChange sends the trigger with doc_id and page, and getObservableOfPageChange is
     * keyed to page_change.
     */
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_REQ = "page_change_trigger";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";

    /* -------------------- 白板  --------------------  */
    // 画图形
    private static final String LP_ROOM_SERVER_SHAPE_ALL_REQ = "shape_all_req";
    /**
     * requestShapeAll sends doc_id and page, and this reply is decoded into the multiple-shape
     * model.
     */
    private static final String LP_ROOM_SERVER_SHAPE_ALL_RES = "shape_all_res";

    /**
     * requestShapeAdd and requestShapeDel send the trigger names; the bare names are the ones
     * observed.
     */
    private static final String LP_ROOM_SERVER_SHAPE_ADD_TRIGGER = "shape_add_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_DEL_TRIGGER = "shape_del_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";

    /**
     * getObservableOfShapeUpdate is keyed to shape_update and decodes it into the multiple-shape
     * model, not the single one used for adds.
     */
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";

    // 激光笔
    private static final String LP_ROOM_SERVER_SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    /**
     * getObservableOfShapeLaser decodes laser messages with the single-shape model.
     */
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";

    /* -------------------- 媒体  --------------------  */
    // 开关麦
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    /**
     * Observed by getObservableOfMedia; requestMediaPublish sends the trigger name above it.
     */
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";
    /**
     * Observed by getObservableOfMediaRepublish; requestMediaRepublish sends the trigger name
     * above it.
     */
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";

    // 远程控制
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER = "media_remote_control_trigger";
    /**
     * requestMediaRemoteControlTrigger sends the trigger, and getObservableOfMediaRemoteControl
     * listens for media_remote_control. sendRemoteControl replies with media_remote_control_res,
     * carrying user_id, audio_on and video_on.
     */
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_RES = "media_remote_control_res";
    // 授权连麦
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_REQ = "speak_invite_req";
    /**
     * Here the request name is the one observed (getObservableOfSpeakInvite), and the response
     * name is the one sent (sendSpeakInviteRes).
     */
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_RES = "speak_invite_res";

    private static final String LP_ROOM_SERVER_AV_PLAY_BUFFER_ADD_REQ = "av_play_buffer_add_trigger";

    /*--------------------- 调试信息 -------------------------*/
    private static final String LP_ROOM_SERVER_RUNTIME_INFO_REQ = "runtime_info_req";
    private static final String LP_ROOM_SERVER_LINK_INFO_REQ = "link_info_req";

    private static final String LP_ROOM_SERVER_RUNTIME_INFO_RES = "runtime_info_res";
    private static final String LP_ROOM_SERVER_LINK_INFO_RES = "link_info_res";

    private static final String LP_ROOM_SERVER_UDP_UPLINK_SERVER_SWITCH_REQ = "udp_uplink_server_switch_trigger";
    private static final String LP_ROOM_SERVER_UDP_DOWNLINK_SERVER_SWITCH_REQ = "udp_downlink_server_switch_trigger";
    private static final String LP_ROOM_SERVER_UPLINK_LINK_TYPE_CHANGE_REQ = "uplink_link_type_change_trigger";
    private static final String LP_ROOM_SERVER_DOWNLINK_LINK_TYPE_CHANGE_REQ = "downlink_link_type_change_trigger";

    /* -------------------- 聊天  --------------------  */
    // 禁止聊天
    private static final String LP_ROOM_SERVER_FORBID_CHAT_TRIGGER = "message_send_forbid_trigger";
    /**
     * requestForbidChat sends the trigger, and getObservableOfForbidChat listens for
     * message_send_forbid with the same model class.
     */
    private static final String LP_ROOM_SERVER_FORBID_CHAT = "message_send_forbid";

    // 呼叫服务
    private static final String LP_ROOM_SERVER_CALL_SERVICE_REQ = "call_service_req";
    /**
     * requestServiceCall sends call_service_req, and getObservableOfCallService is keyed to this
     * reply.
     */
    private static final String LP_ROOM_SERVER_CALL_SERVICE_RES = "call_service_res";

    /* -------------------- 答题卡  --------------------  */
    private static final String LP_ROOM_SURVEY_PREVIOUS_REQ = "survey_prev_req";
    /**
     * requestPreviousSurvey sends survey_prev_req with a number, and this reply feeds
     * getObservableOfPreviousSurvey.
     */
    private static final String LP_ROOM_SURVEY_PREVIOUS_RES = "survey_prev_res";

    /**
     * New surveys and answer counts each have their own getter, and neither is moved to the main
     * thread.
     */
    private static final String LP_ROOM_SURVEY_RECEIVE = "survey_receive";
    private static final String LP_ROOM_SURVEY_STATISTIC_REVEIVE = "survey_answer_count";

    /**
     * sendSurveyAnswer sends this type with the answer model nested under survey_list.
     */
    private static final String LP_ROOM_SURVEY_SEND_ANSWER = "survey_answer_send";

    /* -------------------- 答题器  --------------------  */
    private static final String LP_ROOM_QUIZ_START = "quiz_start";
    /**
     * Quiz start, end, solution and result are all decoded as LPJsonModel; quiz_req is sent by
     * sendQuizReq.
     */
    private static final String LP_ROOM_QUIZ_END = "quiz_end";
    private static final String LP_ROOM_QUIZ_SOLUTION = "quiz_solution";
    private static final String LP_ROOM_QUIZ_RES = "quiz_res";
    private static final String LP_ROOM_QUIZ_REQ = "quiz_req";

    /**
     * Observed by getObservableOfPresenterChange; the clear type below is observed by
     * getObservableOfPresenterClear.
     */
    private static final String LP_ROOM_PRESENTER_CHANGE = "presenter_change";

    private static final String LP_ROOM_PRESENTER_CLEAR = "presenter_clear";

    private static final String LP_ROOM_QUIZ_SUBMIT = "quiz_submit";

    /**
     * Parameters merged into every message built as a JsonObject. For quiz submissions through
     * sendRequestOrigin, only user_id and class_id are read from it. It stays null until
     * setInitCommonParams is called, and while null, sendRequest(JsonObject) merges nothing.
     */
    private HashMap<String, Object> mCommonParams;

    /**
     * Sets the client name to "LPRoomServer"; the address-taking constructor below only forwards
     * its arguments to LPWSServer.
     */
    public LPRoomServer() {
        this.setClientName(LPRoomServer.class.getSimpleName());
    }

    /**
     * Hands the primary ip, port and backup list to LPWSServer; no client name is set in this
     * constructor.
     */
    public LPRoomServer(String ip, int port,
                        ArrayList<LPIpAddress> backupIps) {
        super(ip, port, backupIps);
    }

    /**
     * A null map is replaced by an empty one. A non-null map is kept by reference, so entries the
     * caller adds or removes later show up in every later request.
     */
    public void setInitCommonParams(HashMap<String, Object> mCommonParams) {
        if (mCommonParams == null)
            this.mCommonParams = new HashMap<>();
        else
            this.mCommonParams = mCommonParams;
    }

    /**
     * Builds the login_req message with the speak state's type code, the room token, and the title
     * sent as class_name. It also adds a "support" object with points_decoder fixed at 2 and nests
     * the user model under "user". The auth_url field carries the literal text "auth_url". Because
     * the token travels in this message, sendRequest(String) skips logging any text containing
     * login_req.
     */
    public void login(String title, LPConstants.LPSpeakState speakState, LPUserModel userModel,
                      String roomToken) {
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_LOGIN_REQ);
        obj.addProperty("auth_url", "auth_url");
        obj.addProperty("speak_state", speakState.getType());
        obj.addProperty("token", roomToken);
        obj.addProperty("class_name", title);
        JsonObject support = new JsonObject();
        support.addProperty("points_decoder", 2);
        obj.add("support", support);
        // The user is serialised to text with LPJsonUtils and parsed back so it nests as a JSON
        // object, not as an escaped string.
        JsonElement ele = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(userModel));
        obj.add("user", ele);
        sendRequest(obj);
    }


    /* -------------------- start send request  --------------------  */

    /**
     * 发送心跳请求
     */
    private void requestHeart() {
        // Private and called only from the timer built by subscribeHeartBeat, so heartbeats are
        // sent only while that timer is subscribed.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_HEART_BEAT);
        sendRequest(obj);
    }

    /**
     * Created lazily by getmSubjectOfHeartbeat. While it is null, the timer still sends heartbeats
     * but publishes no timestamps.
     */
    private PublishSubject<Long> mSubjectOfHeartbeat;

    /**
     * 请求广播缓存内容
     *
     * @param key
     */
    @Override
    public void requestBroadcastCache(String key) {
        // The key is sent as given; the cached value comes back as broadcast_cache_res on
        // getObservableOfBroadcastCache.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_CACHE_REQ);
        obj.addProperty("key", key);
        sendRequest(obj);
    }

    /**
     * 请求答题卡数据
     */
    @Override
    public void requestPreviousSurvey(String number) {
        // The number is sent as a string field, and the reply is read from
        // getObservableOfPreviousSurvey.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SURVEY_PREVIOUS_REQ);
        obj.addProperty("number", number);
        sendRequest(obj);
    }

    private Observable<LPResRoomPreviousSurveyModel> observableOfPreviousSurvey;

    @Override
    public Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey() {
        // Built on the first call and cached, so later calls return the same Observable.
        // Observable.create yields a cold Observable, so each subscriber runs the
        // LPWSResponseOnSubscribe separately. The cache saves rebuilding the chain but does not
        // share one subscription among subscribers. Without observeOn, items arrive on whatever
        // thread the OnSubscribe emits on. The other getters below follow this pattern unless
        // noted.
        if (observableOfPreviousSurvey == null)
            observableOfPreviousSurvey = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomPreviousSurveyModel>(
                            this, LPResRoomPreviousSurveyModel.class,
                            LP_ROOM_SURVEY_PREVIOUS_RES));
        return observableOfPreviousSurvey;
    }

    private Observable<LPResRoomSurveyReceiveModel> observableOfSurveyReceived;

    @Override
    public Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived() {
        // Keyed to survey_receive and, like the previous-survey getter, not moved to the main
        // thread.
        if (observableOfSurveyReceived == null)
            observableOfSurveyReceived = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomSurveyReceiveModel>(
                            this, LPResRoomSurveyReceiveModel.class,
                            LP_ROOM_SURVEY_RECEIVE));
        return observableOfSurveyReceived;
    }

    private Observable<LPResRoomSurveyStatisticWrapModel> observableOfSurveyStatistic;

    @Override
    public Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic() {
        // Answer counts are decoded into the wrap model with no thread switch applied.
        if (observableOfSurveyStatistic == null)
            observableOfSurveyStatistic = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomSurveyStatisticWrapModel>(
                            this, LPResRoomSurveyStatisticWrapModel.class,
                            LP_ROOM_SURVEY_STATISTIC_REVEIVE));
        return observableOfSurveyStatistic;
    }

    @Override
    public void sendSurveyAnswer(LPSurveyAnswerModel model) {
        // The whole answer model becomes the survey_list object, and sendRequest adds the common
        // parameters beside it.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SURVEY_SEND_ANSWER);
        JsonObject json = LPJsonUtils.toJsonObject(model);
        obj.add("survey_list", json);
        sendRequest(obj);
    }

    private Observable<LPJsonModel> observableOfQuizStart;

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        // Quiz messages are decoded into LPJsonModel rather than a dedicated model class, so
        // subscribers pick out the fields they need.
        if (observableOfQuizStart == null)
            observableOfQuizStart = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_QUIZ_START));
        return observableOfQuizStart;
    }

    private Observable<LPJsonModel> observableOfQuizEnd;

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        // Same form as the quiz-start getter, keyed to quiz_end.
        if (observableOfQuizEnd == null)
            observableOfQuizEnd = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_QUIZ_END));
        return observableOfQuizEnd;
    }

    private Observable<LPJsonModel> observableOfQuizSolution;

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        // Keyed to quiz_solution; emits LPJsonModel on the emitting thread.
        if (observableOfQuizSolution == null)
            observableOfQuizSolution = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_QUIZ_SOLUTION));
        return observableOfQuizSolution;
    }

    private Observable<LPJsonModel> observableOfQuizRes;

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        // Keyed to quiz_res, the reply type for sendQuizReq.
        if (observableOfQuizRes == null)
            observableOfQuizRes = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_QUIZ_RES));
        return observableOfQuizRes;
    }

    private Observable<LPResRoomModel> observableOfPresenterClear;

    @Override
    public Observable<LPResRoomModel> getObservableOfPresenterClear() {
        // Keyed to presenter_clear and decoded into the base LPResRoomModel.
        if (observableOfPresenterClear == null)
            observableOfPresenterClear = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomModel>(
                            this, LPResRoomModel.class,
                            LP_ROOM_PRESENTER_CLEAR));
        return observableOfPresenterClear;
    }

    @Override
    public void sendQuizSubmit(String questionResults) {
        // Unlike the other senders, this takes ready-made JSON text and goes through
        // sendRequestOrigin. That method splices class_id and user_id into the text instead of
        // merging the full common-parameter map. No message_type is added here, so whatever type
        // the text holds is what the server receives.
        sendRequestOrigin(questionResults);
    }

    @Override
    public void sendQuizReq(String userNumber) {
        // Sends quiz_req with the user number; the reply arrives on getObservableOfQuizRes.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_QUIZ_REQ);
        obj.addProperty("user_number", userNumber);
        sendRequest(obj);
    }

    @Override
    public void sendCommonRequest(String jsonString) {
        // The String overload is chosen here, so the text is sent as is and common parameters are
        // not merged. The login de-duplication and logging in sendRequest(String) still apply.
        sendRequest(jsonString);
    }

    /**
     * 发送广播消息
     *
     * @param key
     * @param value
     * @param cache
     * @param all
     */
    @Override
    public void requestBroadcastSend(String key, JsonElement value, boolean cache, boolean all) {
        // Sends broadcast_send with the key, the value and an options object. A null value is
        // stored by Gson as JsonNull.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_SEND);
        obj.addProperty("key", key);
        obj.add("value", value);
        // The options text uses unquoted keys, which Gson's JsonParser accepts because it parses
        // leniently. For example, cache=true and all=false produce the object
        // {"cache":true,"all":false}.
        JsonElement ele = LPJsonUtils.jsonParser.parse("{cache: " + cache + ", all: " + all + "}");
        obj.add("options", ele);
        sendRequest(obj);
    }

    /**
     * 请求开麦
     *
     * @param model
     */
    @Override
    public void requestMediaPublish(LPMediaModel model) {
        // The caller's model is changed in place, and its messageType stays set to
        // media_publish_trigger after this call. The model is then serialised whole and sent.
        model.messageType = LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 请求重连推流
     *
     * @param model
     */
    @Override
    public void requestMediaRepublish(LPMediaModel model) {
        // Same in-place stamping as requestMediaPublish, with media_republish_trigger. A model
        // reused for both calls carries whichever type was set last.
        model.messageType = LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER;
        sendRequest(LPJsonUtils.toJsonObject(model));
    }

    /**
     * 请求用户状态
     *
     * @param number
     */
    @Override
    public void requestUserState(String number) {
        // The number goes out as user_number, and the answer is read from getObservableOfUserState
        // on the main thread.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_USER_STATE_REQ);
        obj.addProperty("user_number", number);
        sendRequest(obj);
    }

    /**
     * Keyed to the media_publish broadcast, not to the trigger that requestMediaPublish sends.
     */
    private Observable<LPMediaModel> observableOfMedia;

    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null)
            observableOfMedia = Observable.create(
                    new LPWSResponseOnSubscribe<LPMediaModel>(
                            this, LPMediaModel.class,
                            LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST));
        return observableOfMedia;
    }

    /**
     * Presenter changes are emitted without a move to the main thread.
     */
    private Observable<LPPresenterChangeModel> observableOfPresenterChange;

    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (observableOfPresenterChange == null)
            observableOfPresenterChange = Observable.create(
                    new LPWSResponseOnSubscribe<LPPresenterChangeModel>(
                            this, LPPresenterChangeModel.class,
                            LP_ROOM_PRESENTER_CHANGE));
        return observableOfPresenterChange;
    }

    /**
     * Keyed to media_republish and decoded with the same LPMediaModel that requestMediaRepublish
     * sends.
     */
    private Observable<LPMediaModel> observableOfMediaRepublish;

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        if (observableOfMediaRepublish == null)
            observableOfMediaRepublish = Observable.create(
                    new LPWSResponseOnSubscribe<LPMediaModel>(
                            this, LPMediaModel.class,
                            LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST));
        return observableOfMediaRepublish;
    }

    /**
     * 请求活跃用户
     */
    @Override
    public void requestUserActive() {
        // Carries nothing besides message_type and the common parameters; the list arrives through
        // getObservableOfUserActive.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_USER_ACTIVE_REQ);
        sendRequest(obj);
    }

    /**
     * 请求更多用户
     *
     * @param count
     */
    @Override
    public void requestUserMore(int count) {
        // count is sent unchanged as an integer. The reply is user_more_res, observed on the main
        // thread.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_USER_MORE_REQ);
        obj.addProperty("count", count);
        sendRequest(obj);
    }

    /**
     * 请求上课
     */
    @Override
    public void requestClassStart() {
        // Only sends the trigger; getObservableOfClassStart is keyed to the class_start type.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_CLASS_START_REQ);
        sendRequest(obj);
    }

    /**
     * 请求下课
     */
    @Override
    public void requestClassEnd() {
        // Counterpart of requestClassStart; getObservableOfClassEnd is keyed to class_end.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_CLASS_END_REQ);
        sendRequest(obj);
    }

    /**
     * 请求更改公告
     *
     * @param content
     * @param link
     */
    @Override
    public void requestNoticeChange(String content, String link) {
        // content and link are sent as given, and Gson stores a null string as JsonNull.
        // getObservableOfNoticeChange is keyed to notice_change.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_NOTICE_CHANGE_REQ);
        obj.addProperty("content", content);
        obj.addProperty("link", link);
        sendRequest(obj);
    }

    /**
     * 请求公告内容
     */
    @Override
    public void requestNotice() {
        // getObservableOfNotice, keyed to notice_res, carries the reply.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_NOTICE_REQ);
        sendRequest(obj);
    }

    /**
     * 请求全部课件
     */
    @Override
    public void requestDocAll() {
        // The document list reply is read from getObservableOfDocAll on the main thread.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_ALL_REQ);
        sendRequest(obj);
    }

    /**
     * 请求附加课件
     *
     * @param model
     */
    public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel model) {
        // The attach model is serialised and nested under "doc"; the reply is read from
        // getObservableOfDocAttach.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_ATTACH_REQ);
        JsonObject json = LPJsonUtils.toJsonObject(model);
        obj.add("doc", json);
        sendRequest(obj);
    }

    /**
     * 请求分离课件
     *
     * @param model
     */
    public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel model) {
        // Mirrors requestDocAttach with doc_detach_req, using the same model form to describe the
        // document.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_DETACH_REQ);
        JsonObject json = LPJsonUtils.toJsonObject(model);
        obj.add("doc", json);
        sendRequest(obj);
    }

    /**
     * 请求课件列表
     */
    public void requestDocLibraryList() {
        // Asks for the library list. Its reply model also defines the LPAttachDocModel that attach
        // and detach take.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ);
        sendRequest(obj);
    }

    /**
     * 老师请求增加课件
     *
     * @param model
     */
    @Override
    public void requestDocAdd(LPDocumentModel model) {
        // Serialises the document, then drops its "id" field before nesting it under "doc". The
        // outgoing document therefore carries no id even when the model has one.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_ADD_REQ);
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.remove("id");
        obj.add("doc", json);
        sendRequest(obj);
    }

    /**
     * 老师请求删除课件
     *
     * @param docId
     */
    @Override
    public void requestDocDel(String docId) {
        // Identifies the document only by doc_id. getObservableOfDocDel is keyed to doc_del.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_DOC_DEL_REQ);
        obj.addProperty("doc_id", docId);
        sendRequest(obj);
    }

    /**
     * 老师请求翻页
     *
     * @param docId
     * @param pageNumber
     */
    @Override
    public void requestPageChange(String docId, int pageNumber) {
        // Sends the document id and page number as doc_id and page; the page number is not
        // range-checked here.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_PAGE_CHANGE_REQ);
        obj.addProperty("doc_id", docId);
        obj.addProperty("page", pageNumber);
        sendRequest(obj);
    }

    /**
     * 老师请求给予礼物
     *
     * @param model
     */
    @Override
    public void requestGiftSend(LPResRoomGiftReceiveModel model) {
        // A receive-side model is reused for sending. It is serialised whole, any message_type it
        // produced is removed, and gift_send is set in its place.
        JsonObject obj = LPJsonUtils.toJsonObject(model);
        obj.remove("message_type");
        obj.addProperty("message_type", LP_ROOM_SERVER_GIFT_SEND_REQ);
        sendRequest(obj);
    }

    /**
     * 学生请求连麦
     *
     * @param from
     */
    @Override
    public void requestStuSpeakApply(LPUserModel from) {
        // Nests the applying user under "from" and sends speak_apply_req, the same type
        // getObservableOfStuSpeakApply is keyed to.
        JsonObject obj = new JsonObject();
        JsonElement ele = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(from));
        obj.add("from", ele);
        obj.addProperty("message_type", LP_ROOM_SERVER_SPEAK_APPLY_REQ);
        sendRequest(obj);
    }

    /**
     * 老师回应连麦
     *
     * @param to
     * @param agree
     */
    @Override
    public void responseStuSpeakApply(LPUserModel to, boolean agree) {
        // The applicant goes under "user". agree=true sends speak_state 0 and agree=false sends
        // speak_state 1, both under speak_apply_res, the type getObservableOfSpeakApplyRes is
        // keyed to.
        JsonObject obj = new JsonObject();
        JsonElement ele = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(to));
        obj.add("user", ele);
        if (agree) obj.addProperty("speak_state", 0);
        else obj.addProperty("speak_state", 1);
        obj.addProperty("message_type", LP_ROOM_SERVER_SPEAK_APPLY_RES);
        sendRequest(obj);
    }

    /**
     * 询问我的礼物信息
     */
    public void requestMyGift() {
        // The reply arrives as my_gift_res on getObservableOfMyGift.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_MY_GIFT_REQ);
        sendRequest(obj);
    }

    /**
     * 响应老师点名
     */
    @Override
    public void responseRollCall() {
        // Answers a roll call with only message_type and the common parameters.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_ROLL_CALL_RES);
        sendRequest(obj);
    }

    /**
     * 老师给出远程控制命令
     *
     * @param model
     */
    @Override
    public void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel model) {
        // The serialised control model is given media_remote_control_trigger as its type.
        // JsonObject.addProperty replaces any message_type the model already produced.
        JsonObject obj = LPJsonUtils.toJsonObject(model);
        obj.addProperty("message_type", LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER);
        sendRequest(obj);
    }

    /**
     * 请求所有画图形
     *
     * @param docId
     * @param pageIndex
     */
    @Override
    public void requestShapeAll(String docId, int pageIndex) {
        // Asks for the shapes of one document page; the answer is decoded as shape_all_res into
        // the multiple-shape model.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_SHAPE_ALL_REQ);
        obj.addProperty("doc_id", docId);
        obj.addProperty("page", pageIndex);
        sendRequest(obj);
    }

    /**
     * 老师增加画图形
     *
     * @param shape
     */
    @Override
    public void requestShapeAdd(LPResRoomShapeSingleModel shape) {
        // The shape is serialised whole and stamped with shape_add_trigger, replacing any
        // serialised message_type.
        JsonObject obj = LPJsonUtils.toJsonObject(shape);
        obj.addProperty("message_type", LP_ROOM_SERVER_SHAPE_ADD_TRIGGER);
        sendRequest(obj);
    }

    /**
     * 老师删除画图形
     *
     * @param shape
     */
    @Override
    public void requestShapeDel(LPResRoomShapeDelModel shape) {
        // Same as requestShapeAdd, using the delete model and shape_del_trigger.
        JsonObject obj = LPJsonUtils.toJsonObject(shape);
        obj.addProperty("message_type", LP_ROOM_SERVER_SHAPE_DEL_TRIGGER);
        sendRequest(obj);
    }

    /**
     * 响应调试命令
     *
     * @param socketInfo
     * @param fromId
     * @param toId
     */
    public void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel socketInfo,
                                               String fromId, String toId) {
        // Runtime debug info goes under "data", with the from and to ids, as command_send. Debug
        // commands themselves arrive on getObservableOfCommandReceive.
        JsonObject obj = new JsonObject();
        JsonElement ele = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(socketInfo));
        obj.add("data", ele);
        obj.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);
        obj.addProperty("from", fromId);
        obj.addProperty("to", toId);
        sendRequest(obj);
    }

    /**
     * 响应调试命令
     *
     * @param model
     * @param fromId
     * @param toId
     */
    public void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String fromId, String toId) {
        // Same envelope as responseCommandSendRuntimeInfo, carrying the link information model
        // instead.
        JsonObject obj = new JsonObject();
        JsonElement ele = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(model));
        obj.add("data", ele);
        obj.addProperty("message_type", LP_ROOM_SERVER_COMMAND_SEND_REQ);
        obj.addProperty("from", fromId);
        obj.addProperty("to", toId);
        sendRequest(obj);
    }

    /**
     * 呼叫服务
     *
     * @param number
     * @param userId
     * @param classId
     */
    public void requestServiceCall(String number, String userId, String classId) {
        // Sends the number, class id and user id. If the common parameters hold user_id or
        // class_id, the merge in sendRequest replaces these values with the common ones.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_CALL_SERVICE_REQ);
        obj.addProperty("user_number", number);
        obj.addProperty("class_id", classId);
        obj.addProperty("user_id", userId);
        sendRequest(obj);
    }

    @Override
    public void requestRecordCourse(boolean start) {
        // Reuses broadcast_send, with the options all and cache both set to true. The value marks
        // is_sdk and sets status to 1 to start or 0 to stop; no key is set in this method.
        LPCloudRecordModel model = new LPCloudRecordModel();
        model.options = new LPCloudRecordModel.LPRecordOptionModel();
        model.value = new LPCloudRecordModel.LPRecordValueModel();
        model.options.all = true;
        model.options.cache = true;
        model.value.is_sdk = true;
        model.value.status = start ? 1 : 0;
        JsonObject obj = LPJsonUtils.toJsonObject(model);
        obj.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_SEND);
        sendRequest(obj);
    }

    @Override
    public void sendClassTime(long start, long end) {
        // Sends the times under the fixed key class_time, with no options object. For start=100
        // and end=200, the value is parsed from "{start: 100, end: 200}" into
        // {"start":100,"end":200}. The units are whatever the caller passes.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_BROADCAST_SEND);
        obj.addProperty("key", "class_time");
        JsonElement ele = LPJsonUtils.jsonParser.parse("{start: " + start + ", end: " + end + "}");
        obj.add("value", ele);
        sendRequest(obj);
    }

    @Override
    public void sendRemoteControl(String userId, boolean audioOn, boolean videoOn) {
        // Reports the media state of one user with the _res type, separate from the trigger that
        // requestMediaRemoteControlTrigger sends.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_MEDIA_REMOTE_RES);
        obj.addProperty("user_id", userId);
        obj.addProperty("audio_on", audioOn);
        obj.addProperty("video_on", videoOn);
        sendRequest(obj);
    }

    @Override
    public void sendSpeakInviteRes(int confirm) {
        // The confirm code is sent as the int given, with no mapping applied here.
        JsonObject obj = new JsonObject();
        obj.addProperty("message_type", LP_ROOM_SERVER_SPEAK_INVITE_RES);
        obj.addProperty("confirm", confirm);
        sendRequest(obj);
    }

    private Observable<LPSpeakInviteModel> observableOfSpeakInvite;

    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        // Keyed to speak_invite_req: the invitation is received under the request name and
        // answered by sendSpeakInviteRes.
        if (observableOfSpeakInvite == null)
            observableOfSpeakInvite = Observable.create(
                    new LPWSResponseOnSubscribe<LPSpeakInviteModel>(
                            this, LPSpeakInviteModel.class,
                            LP_ROOM_SERVER_SPEAK_INVITE_REQ));
        return observableOfSpeakInvite;
    }

    @Override
    public void requestForbidChat(LPUserModel from, LPUserModel to, long duration) {
        // Fills a forbid-chat model with both users and the duration, serialises it and sets the
        // trigger type. The same model class decodes the message_send_forbid messages on
        // getObservableOfForbidChat.
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = from;
        model.to = to;
        JsonObject obj = LPJsonUtils.toJsonObject(model);
        obj.addProperty("message_type", LP_ROOM_SERVER_FORBID_CHAT_TRIGGER);
        sendRequest(obj);
    }

    /**
     * 发送请求
     */
    public void sendRequest(JsonObject obj) {
        // Exceptions from the merge or the send are logged with LPLogger and not rethrown to the
        // caller.
        try {
            if (mCommonParams != null) {
                Iterator<String> iterator = mCommonParams.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = mCommonParams.get(key);
                    // String.valueOf on a String returns it unchanged. A null value matches none
                    // of the branches and is skipped.
                    if (value instanceof String)
                        obj.addProperty(key, String.valueOf(value));
                    else if (value instanceof Boolean)
                        obj.addProperty(key, (Boolean) value);
                    else if (value instanceof Integer)
                        obj.addProperty(key, (Integer) value);
                    else if (value instanceof Long)
                        obj.addProperty(key, (Long) value);
                }
            }
            // Hands off to the String overload, which does the login de-duplication and the
            // logging.
            sendRequest(LPJsonUtils.toString(obj));
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }

    /**
     * Splices class_id and user_id into raw JSON text without parsing it: the last character of
     * str is dropped, and the two fields plus a closing brace are appended. With class_id c1 and
     * user_id u1, {"answer":1} becomes {"answer":1,"class_id":"c1","user_id":"u1"}. Both values
     * are quoted as strings whatever their type, and a key missing from the map contributes an
     * empty string.
     */
    private void sendRequestOrigin(String str) {
        StringBuilder sb = new StringBuilder();
        String userId = "";
        String classId = "";
        try {
            if (mCommonParams != null) {
                if (mCommonParams.containsKey("user_id"))
                    userId = mCommonParams.get("user_id").toString();
                if (mCommonParams.containsKey("class_id"))
                    classId = mCommonParams.get("class_id").toString();
                // The appended text ends with the closing brace that replaces the one cut from str
                // below.
                sb.append(",\"class_id\":").append("\"" + classId + "\"").append(",\"user_id\":").append("\"" + userId + "\"}");
            }
            // 去掉末尾的 "}" 后拼接公共参数
            String newStr = str.substring(0, str.length() - 1);
            // str must end in the object's closing brace, since exactly one character is removed.
            // An empty str makes substring(0, -1) throw; the catch below logs it and nothing is
            // sent.
            newStr += sb.toString();
            // Goes through the String overload, so the map merge of sendRequest(JsonObject) is not
            // applied on top of the splice.
            sendRequest(newStr);
        } catch (Exception e) {
            LPLogger.e(e);
        }
    }


    /**
     * 订阅心跳
     */
    private Subscription subscribeHeartBeat() {
        // Observable.interval emits its first tick after one full 30-second period, then every 30
        // seconds. Ticks are moved to the main thread, where each sends a heartbeat and then
        // publishes the current time in milliseconds, if the subject exists. The returned
        // Subscription is the handle that stops the timer.
        return Observable.interval(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        LPRoomServer.this.requestHeart();
                        if (mSubjectOfHeartbeat != null)
                            mSubjectOfHeartbeat.onNext(System.currentTimeMillis());
                    }
                });
    }

    /**
     * Creates the subject on the first call. Only ticks after that publish timestamps, and a
     * PublishSubject gives each subscriber only values emitted after it subscribed.
     */
    public PublishSubject<Long> getmSubjectOfHeartbeat() {
        if (mSubjectOfHeartbeat == null) mSubjectOfHeartbeat = PublishSubject.create();
        return mSubjectOfHeartbeat;
    }

    /**
     * Holds the heartbeat timer started on the last Connected state.
     */
    private Subscription heartSubscription;

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        // The superclass handler runs first. Connected starts a heartbeat timer, and every other
        // state unsubscribes the stored one.
        super.onStateChanged(client, state);
        if (state == BJWebSocketClient.State.Connected) {
            heartSubscription = subscribeHeartBeat();
        } else {
            if (heartSubscription != null) heartSubscription.unsubscribe();
        }
    }

    /**
     * Scans the client's request queue for entries whose text equals this string and contains
     * login_req. The first match is kept and every later match is removed, so of three identical
     * queued logins one remains. The comparison is on the whole text, so two logins with different
     * tokens are both kept. Non-login text skips the removal.
     */
    public void sendRequest(String string) {
        int isize = 0;
        // 队列中重复的登录请求只保留一条
        for (Iterator<BJMessageBody> it = wsClient.getRequestQueue().iterator(); it.hasNext(); ) {
            BJMessageBody body = it.next();
            if (body.getContent().equals(string) && string.contains("login_req")) {
                isize++;
                // isize counts matches in queue order, so only matches after the first are
                // removed, and they are removed through the iterator so the loop does not hit a
                // ConcurrentModificationException.
                if (isize > 1) {
                    it.remove();
                }
            }
        }
        // 登录请求带有教室 token,不写入日志
        if (!string.contains("login_req"))
            LPLogger.e("signal" + string);
        // The text is handed to the inherited wsClient, which decides what to do while the socket
        // is not connected.
        wsClient.sendMessage(string);
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody messageBody) {
        // After the superclass handling, a failed login message is taken out of the request queue
        // and reinserted at index 0, ahead of everything else queued. Other failed messages are
        // not touched here.
        super.onSentMessageFailure(client, messageBody);
        if (messageBody.getContent().contains("login_req")) {
            wsClient.getRequestQueue().remove(messageBody);
            wsClient.getRequestQueue().add(0, messageBody);
        }
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable t) {
        // Does not call the superclass handler. It only forwards the client to the failure
        // subject, and only if getSubjectOfFailure has created it. Failures before that, or after
        // disconnect() has completed the subject, are not seen by any subscriber.
        if (subjectOfFailure != null) subjectOfFailure.onNext(client);
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
        // Runs the superclass reconnect handling, then calls super.disconnect(). That is the
        // LPWSServer version, which skips this class's override and so leaves the reconnect and
        // failure subjects open. The client is then published to the reconnect subject, if it
        // exists.
        super.onReconnect(client);
        super.disconnect();
        if (subjectOfReconnect != null) subjectOfReconnect.onNext(client);
    }

    @Override
    public void onClose(BJWebSocketClient client) {
        super.onClose(client);
    }

    private Observable<LPResRoomCodeOnlyModel> observableOfCallServiceRes;

    @Override
    public Observable<LPResRoomCodeOnlyModel> getObservableOfCallService() {
        // Reply to requestServiceCall, decoded into a code-only model and left on the emitting
        // thread.
        if (observableOfCallServiceRes == null)
            observableOfCallServiceRes = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomCodeOnlyModel>(
                            this, LPResRoomCodeOnlyModel.class,
                            LP_ROOM_SERVER_CALL_SERVICE_RES));
        return observableOfCallServiceRes;
    }

    private Observable<LPResRoomShapeMultipleModel> observableOfShapeAll;

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        // Full shape list for the page asked for by requestShapeAll, with no main-thread switch.
        if (observableOfShapeAll == null)
            observableOfShapeAll = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomShapeMultipleModel>(
                            this, LPResRoomShapeMultipleModel.class,
                            LP_ROOM_SERVER_SHAPE_ALL_RES));
        return observableOfShapeAll;
    }

    private Observable<LPResRoomShapeSingleModel> observableOfShapeAdd;

    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        // Single shape adds, decoded with the same model that requestShapeAdd sends.
        if (observableOfShapeAdd == null)
            observableOfShapeAdd = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomShapeSingleModel>(
                            this, LPResRoomShapeSingleModel.class,
                            LP_ROOM_SERVER_SHAPE_ADD));
        return observableOfShapeAdd;
    }

    private Observable<LPResRoomShapeDelModel> observableOfShapeDel;

    @Override
    public Observable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        // Shape deletions, decoded with the same model that requestShapeDel sends.
        if (observableOfShapeDel == null)
            observableOfShapeDel = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomShapeDelModel>(
                            this, LPResRoomShapeDelModel.class,
                            LP_ROOM_SERVER_SHAPE_DEL));
        return observableOfShapeDel;
    }

    private Observable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;

    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        // Updates arrive as the multiple-shape model, unlike adds, which use the single-shape
        // model.
        if (observableOfShapeUpdate == null)
            observableOfShapeUpdate = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomShapeMultipleModel>(
                            this, LPResRoomShapeMultipleModel.class,
                            LP_ROOM_SERVER_SHAPE_UPDATE));
        return observableOfShapeUpdate;
    }

    private Observable<LPResRoomShapeSingleModel> observableOfShapeLaser;

    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        // Laser messages use the single-shape model and are emitted on the emitting thread.
        if (observableOfShapeLaser == null)
            observableOfShapeLaser = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomShapeSingleModel>(
                            this, LPResRoomShapeSingleModel.class,
                            LP_ROOM_SERVER_SHAPE_LASER));
        return observableOfShapeLaser;
    }

    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyRes;

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        // Keyed to speak_apply_res, the type responseStuSpeakApply sends, and moved to the main
        // thread before subscribers see it.
        if (observableOfSpeakApplyRes == null)
            observableOfSpeakApplyRes = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomMediaControlModel>(
                            this, LPResRoomMediaControlModel.class,
                            LP_ROOM_SERVER_SPEAK_APPLY_RES))
                    .observeOn(AndroidSchedulers.mainThread());

        return observableOfSpeakApplyRes;
    }

    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControl;

    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (observableOfMediaRemoteControl == null)
            observableOfMediaRemoteControl = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomMediaControlModel>(
                            this, LPResRoomMediaControlModel.class,
                            LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL));
        return observableOfMediaRemoteControl;
    }

    private Observable<LPResRoomLoginModel> observableOfLogin;

    public Observable<LPResRoomLoginModel> getObservableOfLogin() {
        // Carries the reply to login() and delivers it on the main thread.
        if (observableOfLogin == null)
            observableOfLogin = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomLoginModel>(
                            this, LPResRoomLoginModel.class,
                            LP_ROOM_SERVER_LOGIN_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfLogin;
    }

    private Observable<LPResRoomLoginConflictModel> observableOfLoginConfict;

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        // Keyed to login_conflict and delivered on the main thread.
        if (observableOfLoginConfict == null)
            observableOfLoginConfict = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomLoginConflictModel>(
                            this, LPResRoomLoginConflictModel.class,
                            LP_ROOM_SERVER_LOGIN_CONFLICT))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfLoginConfict;
    }

    private Observable<LPJsonModel> observableOfBroadcastCache;

    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastCache() {
        // Replies to requestBroadcastCache, delivered as LPJsonModel on the main thread.
        if (observableOfBroadcastCache == null)
            observableOfBroadcastCache = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_SERVER_BROADCAST_CACHE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfBroadcastCache;
    }

    private Observable<LPJsonModel> observableOfBroadcastReceive;

    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastReceive() {
        // Keyed to broadcast_receive and delivered as LPJsonModel on the main thread.
        if (observableOfBroadcastReceive == null)
            observableOfBroadcastReceive = Observable.create(
                    new LPWSResponseOnSubscribe<LPJsonModel>(
                            this, LPJsonModel.class,
                            LP_ROOM_SERVER_BROADCAST_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfBroadcastReceive;
    }

    private Observable<LPResRoomUserStateModel> observableOfUserState;

    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        // Reply to requestUserState, delivered on the main thread.
        if (observableOfUserState == null)
            observableOfUserState = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomUserStateModel>(
                            this, LPResRoomUserStateModel.class,
                            LP_ROOM_SERVER_USER_STATE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfUserState;
    }

    private Observable<LPResRoomActiveUserListModel> observableOfActiveUser;

    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        // Reply to requestUserActive. Unlike the user-state and user-more getters, no main-thread
        // switch is applied.
        if (observableOfActiveUser == null)
            observableOfActiveUser = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomActiveUserListModel>(
                            this, LPResRoomActiveUserListModel.class,
                            LP_ROOM_SERVER_USER_ACTIVE_RES));
        return observableOfActiveUser;
    }

    private Observable<LPResRoomUserMoreModel> observableOfMoreUser;

    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        // Reply to requestUserMore, delivered on the main thread.
        if (observableOfMoreUser == null)
            observableOfMoreUser = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomUserMoreModel>(
                            this, LPResRoomUserMoreModel.class,
                            LP_ROOM_SERVER_USER_MORE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfMoreUser;
    }

    private Observable<LPResRoomUserCountModel> observableOfUserCount;

    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        // Count changes are emitted on the emitting thread.
        if (observableOfUserCount == null)
            observableOfUserCount = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomUserCountModel>(
                            this, LPResRoomUserCountModel.class,
                            LP_ROOM_SERVER_USER_COUNT_CHANGE));
        return observableOfUserCount;
    }

    private Observable<LPResRoomUserInModel> observableOfUserIn;

    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserIn() {
        // user_in is not moved to the main thread while user_out below is, so handlers for the two
        // may run on different threads.
        if (observableOfUserIn == null)
            observableOfUserIn = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomUserInModel>(
                            this, LPResRoomUserInModel.class,
                            LP_ROOM_SERVER_USER_IN));
        return observableOfUserIn;
    }

    private Observable<LPResRoomUserOutModel> observableOfUserOut;

    @Override
    public Observable<LPResRoomUserOutModel> getObservableOfUserOut() {
        // Main-thread delivery, unlike user_in.
        if (observableOfUserOut == null)
            observableOfUserOut = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomUserOutModel>(
                            this, LPResRoomUserOutModel.class,
                            LP_ROOM_SERVER_USER_OUT))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfUserOut;
    }

    private Observable<LPResRoomClassStartModel> observableOfClassStart;

    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        // Keyed to class_start, which requestClassStart's trigger names, and delivered on the main
        // thread.
        if (observableOfClassStart == null)
            observableOfClassStart = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomClassStartModel>(
                            this, LPResRoomClassStartModel.class,
                            LP_ROOM_SERVER_CLASS_START_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfClassStart;
    }

    private Observable<LPResRoomClassEndModel> observableOfClassEnd;

    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        // Keyed to class_end and delivered on the main thread.
        if (observableOfClassEnd == null)
            observableOfClassEnd = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomClassEndModel>(
                            this, LPResRoomClassEndModel.class,
                            LP_ROOM_SERVER_CLASS_END_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfClassEnd;
    }

    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        // Both notice getters decode LPResRoomNoticeModel; this one is keyed to the notice_change
        // type.
        if (observableOfNoticeChange == null)
            observableOfNoticeChange = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomNoticeModel>(
                            this, LPResRoomNoticeModel.class,
                            LP_ROOM_SERVER_NOTICE_CHANGE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfNoticeChange;
    }

    private Observable<LPResRoomNoticeModel> observableOfNotice;

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        // Keyed to notice_res, the reply to requestNotice.
        if (observableOfNotice == null)
            observableOfNotice = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomNoticeModel>(
                            this, LPResRoomNoticeModel.class,
                            LP_ROOM_SERVER_NOTICE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfNotice;
    }

    private Observable<LPResRoomDocAllModel> observableOfDocAll;

    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        // Reply to requestDocAll, delivered on the main thread.
        if (observableOfDocAll == null)
            observableOfDocAll = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocAllModel>(
                            this, LPResRoomDocAllModel.class,
                            LP_ROOM_SERVER_DOC_ALL_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocAll;
    }

    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;

    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        // Reply to requestDocAttach, delivered on the main thread.
        if (observableOfDocAttach == null)
            observableOfDocAttach = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocAttachModel>(
                            this, LPResRoomDocAttachModel.class,
                            LP_ROOM_SERVER_DOC_ATTACH_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocAttach;
    }

    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;

    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        // Reply to requestDocDetach, delivered on the main thread.
        if (observableOfDocDetach == null)
            observableOfDocDetach = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocDetachModel>(
                            this, LPResRoomDocDetachModel.class,
                            LP_ROOM_SERVER_DOC_DETACH_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocDetach;
    }

    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        // Reply to requestDocLibraryList, delivered on the main thread.
        if (observableOfDocLibraryList == null)
            observableOfDocLibraryList = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocLibraryListModel>(
                            this, LPResRoomDocLibraryListModel.class,
                            LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocLibraryList;
    }

    private Observable<LPResRoomDocAddModel> observableOfDocAdd;

    @Override
    public Observable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        // Keyed to doc_add; requestDocAdd sends the trigger form.
        if (observableOfDocAdd == null)
            observableOfDocAdd = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocAddModel>(
                            this, LPResRoomDocAddModel.class,
                            LP_ROOM_SERVER_DOC_ADD_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocAdd;
    }

    private Observable<LPResRoomDocDelModel> observableOfDocDel;

    @Override
    public Observable<LPResRoomDocDelModel> getObservableOfDocDel() {
        // Keyed to doc_del; requestDocDel sends the trigger form.
        if (observableOfDocDel == null)
            observableOfDocDel = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDocDelModel>(
                            this, LPResRoomDocDelModel.class,
                            LP_ROOM_SERVER_DOC_DEL_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfDocDel;
    }

    private Observable<LPResRoomPageChangeModel> observableOfPageChange;

    @Override
    public Observable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        // Keyed to page_change and delivered on the main thread.
        if (observableOfPageChange == null)
            observableOfPageChange = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomPageChangeModel>(
                            this, LPResRoomPageChangeModel.class,
                            LP_ROOM_SERVER_PAGE_CHANGE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfPageChange;
    }

    private Observable<LPResRoomGiftReceiveModel> observableOfGiftReceive;

    @Override
    public Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive() {
        // Gift messages, decoded with the same model class that requestGiftSend takes.
        if (observableOfGiftReceive == null)
            observableOfGiftReceive = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomGiftReceiveModel>(
                            this, LPResRoomGiftReceiveModel.class,
                            LP_ROOM_SERVER_GIFT_RECEIVE_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfGiftReceive;
    }

    private Observable<LPResRoomMyGiftModel> observableOfMyGift;

    public Observable<LPResRoomMyGiftModel> getObservableOfMyGift() {
        // Reply to requestMyGift, delivered on the main thread.
        if (observableOfMyGift == null)
            observableOfMyGift = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomMyGiftModel>(
                            this, LPResRoomMyGiftModel.class,
                            LP_ROOM_SERVER_MY_GIFT_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfMyGift;
    }

    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApply;

    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        // Unlike the other getters, this returns a PublishSubject fed by one subscription made on
        // the first call. Every subscriber shares that single LPWSResponseOnSubscribe run, and
        // each sees only applications that arrive after it subscribed.
        if (observableOfStuSpeakApply == null) {
            // The field is declared as Observable but holds this subject, which the cast inside
            // call relies on.
            observableOfStuSpeakApply = PublishSubject.create();
            // The Subscription returned here is not stored, so nothing in this class unsubscribes
            // it.
            Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomStuSpeakApplyModel>(
                            this, LPResRoomStuSpeakApplyModel.class,
                            LP_ROOM_SERVER_SPEAK_APPLY_REQ))
                    .subscribe(new Action1<LPResRoomStuSpeakApplyModel>() {
                        @Override
                        public void call(LPResRoomStuSpeakApplyModel lpResRoomStuSpeakApplyModel) {
                            ((PublishSubject<LPResRoomStuSpeakApplyModel>) observableOfStuSpeakApply)
                                    .onNext(lpResRoomStuSpeakApplyModel);
                        }
                    });
        }
        return observableOfStuSpeakApply;
    }

    private Observable<LPResRoomDebugModel> observableOfCommandReceive;

    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        // Debug commands keyed to command_receive; answers go out as command_send through the
        // responseCommandSend methods.
        if (observableOfCommandReceive == null)
            observableOfCommandReceive = Observable.create(
                    new LPWSResponseOnSubscribe<LPResRoomDebugModel>(
                            this, LPResRoomDebugModel.class,
                            LP_ROOM_SERVER_COMMAND_SEND_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfCommandReceive;
    }

    private Observable<LPRoomRollCallModel> observableOfRollCall;

    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        // Roll calls, delivered on the main thread; responseRollCall answers them.
        if (observableOfRollCall == null)
            observableOfRollCall = Observable.create(
                    new LPWSResponseOnSubscribe<LPRoomRollCallModel>(
                            this, LPRoomRollCallModel.class,
                            LP_ROOM_SERVER_ROLL_CALL))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfRollCall;
    }

    private Observable<LPMockClearCacheModel> observableOfMockClearCache;

    @Override
    public Observable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        // Keyed to mock_clear_cache and delivered on the main thread.
        if (observableOfMockClearCache == null)
            observableOfMockClearCache = Observable.create(
                    new LPWSResponseOnSubscribe<LPMockClearCacheModel>(
                            this, LPMockClearCacheModel.class,
                            LP_ROOM_SERVER_MOCK_CLEAR_CACHE))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfMockClearCache;
    }

    private Observable<LPRoomForbidChatModel> observableOfForbidChat;

    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        // Forbid-chat messages, decoded with the model requestForbidChat builds, without a thread
        // switch.
        if (observableOfForbidChat == null)
            observableOfForbidChat = Observable.create(
                    new LPWSResponseOnSubscribe<LPRoomForbidChatModel>(
                            this, LPRoomForbidChatModel.class,
                            LP_ROOM_SERVER_FORBID_CHAT));
        return observableOfForbidChat;
    }

    @Override
    public void disconnect() {
        // Disconnects through LPWSServer, then completes both subjects if they exist. The fields
        // keep the completed subjects, so later getter calls return them. New subscribers then
        // receive only onCompleted, and later onReconnect or onFailure emissions are ignored.
        super.disconnect();
        if (subjectOfReconnect != null) subjectOfReconnect.onCompleted();
        if (subjectOfFailure != null) subjectOfFailure.onCompleted();
    }

    /**
     * Both are created lazily by their getters; while null, onReconnect and onFailure publish
     * nothing.
     */
    private PublishSubject<BJWebSocketClient> subjectOfReconnect;
    private PublishSubject<BJWebSocketClient> subjectOfFailure;

    public PublishSubject<BJWebSocketClient> getSubjectOfReconnect() {
        // Creates the subject on the first call and returns the same one afterwards, including
        // after disconnect() has completed it.
        if (subjectOfReconnect == null) subjectOfReconnect = PublishSubject.create();
        return subjectOfReconnect;
    }

    public PublishSubject<BJWebSocketClient> getSubjectOfFailure() {
        // getSubjectOfFailure must be called before a failure happens for onFailure to publish it.
        if (subjectOfFailure == null) subjectOfFailure = PublishSubject.create();
        return subjectOfFailure;
    }

}
