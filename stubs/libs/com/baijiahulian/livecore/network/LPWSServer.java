// Stand-in for LPWSServer of the BaiJiaYun live SDK: the base of the websocket servers; it drives a BJWebSocketClient and publishes each JSON message it receives.
package com.baijiahulian.livecore.network;

import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPLogger;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public abstract class LPWSServer implements BJWebSocketClient.BJWebSocketClientListener {
    protected BJWebSocketClient wsClient;
    private List<LPIpAddress> backupIpAddrs;
    private final Subject<JsonObject, JsonObject> subjectOfResponse = new SerializedSubject<>(PublishSubject.<JsonObject>create());

    public LPWSServer() {
        wsClient = new BJWebSocketClient(getClass().getSimpleName());
        wsClient.setListener(this);
    }

    public LPWSServer(String ipAddr, List<LPIpAddress> backupIpAddrs) {
        this();
        setAddress(ipAddr, 0);
        setBackupIpAddrs(backupIpAddrs);
    }

    public LPWSServer(String ipAddr, int port, List<LPIpAddress> backupIpAddrs) {
        this();
        setAddress(ipAddr, port);
        setBackupIpAddrs(backupIpAddrs);
    }

    public void setAddress(String ipAddr, int port) {
        wsClient.setAddress(port > 0 ? ipAddr + ":" + port : ipAddr);
    }

    /** Addresses to try when the main one fails; the stand-in socket never fails, so it keeps them only. */
    public void setBackupIpAddrs(List<LPIpAddress> backupIpAddrs) {
        this.backupIpAddrs = backupIpAddrs;
    }

    public void setClientName(String name) {
        wsClient.setClientName(name);
    }

    public void connect() {
        wsClient.connect();
    }

    public void disconnect() {
        wsClient.disconnect();
    }

    public String getCurrentIpAddress() {
        return wsClient.getAddress();
    }

    public BJWebSocketClient.State getWSConnectionState() {
        return wsClient.getState();
    }

    protected void sendLoginRequest(String request) {
        wsClient.sendMessage(request);
    }

    /** Every JSON object message received, in order. */
    public Observable<JsonObject> getObservableOfResponse() {
        return subjectOfResponse;
    }

    @Override
    public void onMessage(BJWebSocketClient client, String message) {
        JsonElement element;
        try {
            element = LPJsonUtils.jsonParser.parse(message);
        } catch (RuntimeException e) {
            LPLogger.e(e);
            return;
        }
        if (element.isJsonObject()) subjectOfResponse.onNext(element.getAsJsonObject());
    }

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable t) {
        LPLogger.e(t);
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body) {
    }

    @Override
    public void onClose(BJWebSocketClient client) {
    }
}
