/*
 * Speaks a JSON chat protocol over the inherited WebSocket client. Each outgoing request is a
 * JsonObject whose message_type selects the operation; it is serialized with LPJsonUtils and
 * passed through sendRequest, which prunes duplicate queued login requests before handing the text
 * to wsClient. Login and chat replies are exposed as cached Observables matched on their
 * message_type and observed on the Android main thread. A 30-second heartbeat runs only while the
 * socket reports Connected. A failed login send is moved to the front of the request queue.
 */
package com.baijiahulian.livecore.network;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPMessageDataModel;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class LPChatServer extends LPWSServer implements ChatServer {
    /**
     * These are the message_type values; sendRequest and onSentMessageFailure also match
     * LP_CHAT_SERVER_LOGIN_REQ as a substring to recognise login requests in serialized text.
     */
    private static final String LP_CHAT_SERVER_LOGIN_REQ = "login_req";
    private static final String LP_CHAT_SERVER_LOGIN_RES = "login_res";
    private static final String LP_CHAT_SERVER_HEART_BEAT = "heart_beat";
    private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";
    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_receive";

    private Observable<LPResChatLoginModel> observableOfLogin;
    private Observable<LPMessageModel> observableOfReceiveMessage;

    /**
     * Created only by the first getSubjectOfReconnect call; until then onReconnect has nobody to
     * notify.
     */
    private PublishSubject<BJWebSocketClient> subjectOfReconnect;
    private Subscription heartSubscription;

    /**
     * Only this constructor sets the client name; the addressed constructor below does not call
     * setClientName.
     */
    public LPChatServer() {
        setClientName(LPChatServer.class.getSimpleName());
    }

    public LPChatServer(String ipAddr, int port, ArrayList<LPIpAddress> backupIpAddrs) {
        super(ipAddr, port, backupIpAddrs);
    }

    public void login(String classId, LPUserModel user) {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("message_type", LP_CHAT_SERVER_LOGIN_REQ);
        reqObject.addProperty("class_id", classId);
        // The user is serialized to a string and re-parsed so it nests under "user" as a JSON
        // object rather than as an escaped string.
        JsonElement userInfo = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        reqObject.add("user", userInfo);
        sendRequest(LPJsonUtils.toString(reqObject));
    }

    protected void requestHeart() {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("message_type", LP_CHAT_SERVER_HEART_BEAT);
        sendRequest(LPJsonUtils.toString(reqObject));
    }

    public void sendMessage(String content, String to, LPUserModel from, String channel) {
        JsonObject reqObject = new JsonObject();
        reqObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
        reqObject.addProperty("content", content);
        // A null or empty channel omits the field instead of sending an empty value.
        if (!TextUtils.isEmpty(channel))
            reqObject.addProperty("channel", channel);
        reqObject.addProperty("to", to);
        JsonElement fromUser = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(from));
        reqObject.add("from", fromUser);

        sendRequest(LPJsonUtils.toString(reqObject));
    }

    @Override
    public void sendMessage(String content, LPUserModel from, String channel) {
        sendMessage(content, "-1", from, channel);
    }

    @Override
    public void sendMessage(String message, LPMessageDataModel data, LPUserModel from, String channel) {
        // Without data this falls back to the plain overload; otherwise it builds the same fields
        // plus a nested "data" object, with "to" fixed at "-1".
        if (data == null) sendMessage(message, from, channel);
        else {
            JsonObject reqObject = new JsonObject();
            reqObject.addProperty("message_type", LP_CHAT_SERVER_MESSAGE_SEND);
            reqObject.addProperty("content", message);
            if (!TextUtils.isEmpty(channel))
                reqObject.addProperty("channel", channel);
            reqObject.addProperty("to", "-1");
            JsonElement fromUser = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(from));
            reqObject.add("from", fromUser);
            JsonElement dataObject = LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(data));
            reqObject.add("data", dataObject);

            sendRequest(LPJsonUtils.toString(reqObject));
        }
    }

    public Observable<LPResChatLoginModel> getObservableOfLogin() {
        // Built once and cached, so every caller shares one Observable matched on login_res.
        if (null == observableOfLogin)
            observableOfLogin = Observable.create(new LPWSResponseOnSubscribe<LPResChatLoginModel>(this, LPResChatLoginModel.class, LP_CHAT_SERVER_LOGIN_RES))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfLogin;
    }

    @Override
    public Observable<LPMessageModel> getObservableOfReceiveMessage() {
        if (null == observableOfReceiveMessage)
            observableOfReceiveMessage = Observable.create(new LPWSResponseOnSubscribe<LPMessageModel>(this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        return observableOfReceiveMessage;
    }

    @Override
    public void onStateChanged(final BJWebSocketClient client, final BJWebSocketClient.State state) {
        // Any state other than Connected stops the heartbeat, so heart_beat is sent only while
        // connected.
        if (state == BJWebSocketClient.State.Connected) {
            heartSubscription = subscribeHeartBeat();
        } else {
            if (null != heartSubscription) heartSubscription.unsubscribe();
        }
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable throwable) {
    }

    private Subscription subscribeHeartBeat() {
        // interval first fires after 30 seconds and then every 30 seconds; observeOn runs
        // requestHeart on the main thread, and it goes through sendRequest like any other request.
        return Observable.interval(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        requestHeart();
                    }
                });
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
        super.onReconnect(client);
        // The superclass handling runs first, then disconnect is called before reconnect
        // subscribers are notified.
        disconnect();
        if (null != subjectOfReconnect) subjectOfReconnect.onNext(client);
    }

    public PublishSubject<BJWebSocketClient> getSubjectOfReconnect() {
        if (null == subjectOfReconnect) {
            subjectOfReconnect = PublishSubject.create();
        }
        return subjectOfReconnect;
    }

    public void sendRequest(String request) {
        // Only for login requests: queued entries with identical text are counted, the first is
        // kept and every later copy is removed. For example, with two identical queued logins the
        // counter reaches 2 on the second, which is dropped, and then the new request is sent.
        // Non-login requests pass through unchanged.
        int counter = 0;
        Iterator<BJMessageBody> itr = wsClient.getRequestQueue().iterator();
        while (itr.hasNext()) {
            BJMessageBody bodyItem = itr.next();
            if (bodyItem.getContent().equals(request)
                    && request.contains(LP_CHAT_SERVER_LOGIN_REQ)) {
                counter++;
                if (counter > 1) itr.remove();
            }
        }
        wsClient.sendMessage(request);
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body) {
        super.onSentMessageFailure(client, body);
        // A failed login is taken out of its place and reinserted at index 0, ahead of everything
        // queued after it.
        if (body.getContent().contains(LP_CHAT_SERVER_LOGIN_REQ)) {
            wsClient.getRequestQueue().remove(body);
            wsClient.getRequestQueue().add(0, body);
        }
    }
}
