// Stand-in for BJWebSocketClient of the BaiJiaYun websocket library: no network; it keeps what is sent and hands its listener the messages a test delivers.
package com.baijiahulian.common.networkv2_ws;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BJWebSocketClient {
    public enum State {
        Offline, Connecting, Connected
    }

    public interface BJWebSocketClientListener {
        void onMessage(BJWebSocketClient client, String message);

        void onStateChanged(BJWebSocketClient client, State state);

        void onFailure(BJWebSocketClient client, Throwable t);

        void onReconnect(BJWebSocketClient client);

        void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body);

        void onClose(BJWebSocketClient client);
    }

    private static final List<BJWebSocketClient> clients = new CopyOnWriteArrayList<>();

    private String clientName;
    private String address;
    private State state = State.Offline;
    private BJWebSocketClientListener listener;
    private final List<BJMessageBody> requestQueue = new CopyOnWriteArrayList<>();
    private final List<String> sentMessages = new CopyOnWriteArrayList<>();

    public BJWebSocketClient(String clientName) {
        this.clientName = clientName;
    }

    /** Every client that is connected now, so a test can reach one by its name. */
    public static List<BJWebSocketClient> getClients() {
        return new ArrayList<>(clients);
    }

    public void setListener(BJWebSocketClientListener listener) {
        this.listener = listener;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public State getState() {
        return state;
    }

    public List<BJMessageBody> getRequestQueue() {
        return requestQueue;
    }

    /** What went out over the (stand-in) socket, oldest first. */
    public List<String> getSentMessages() {
        return new ArrayList<>(sentMessages);
    }

    public void connect() {
        if (state == State.Connected) return;
        clients.add(this);
        setState(State.Connected);
        for (BJMessageBody body : requestQueue) {
            sentMessages.add(body.getContent());
        }
        requestQueue.clear();
    }

    public void disconnect() {
        if (state == State.Offline) return;
        clients.remove(this);
        setState(State.Offline);
        if (listener != null) listener.onClose(this);
    }

    /** Queued until connected, then sent. */
    public void sendMessage(String message) {
        if (state == State.Connected) {
            sentMessages.add(message);
        } else {
            requestQueue.add(new BJMessageBody(message));
        }
    }

    /** A message from the other end: a test hands it here and the listener receives it. */
    public void receive(String message) {
        if (listener != null) listener.onMessage(this, message);
    }

    private void setState(State state) {
        this.state = state;
        if (listener != null) listener.onStateChanged(this, state);
    }
}
