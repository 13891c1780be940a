/*
 * Stands in the place of LPWSServer's WebSocket transport by feeding it signals from an SAEngine.
 * The constructor registers the server as the engine's signal listener. Connect, disconnect and
 * login do nothing, and the connection state always reports Connected. Each received signal's text
 * goes to onMessage as though it had come from the socket.
 */
package com.ixtavan.player.playback.mockserver;

import com.ixtavan.player.sae.SAEngine;
import com.ixtavan.player.sae.signal.Signal;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.network.LPWSServer;

import java.util.List;

public class LPMockWSServer extends LPWSServer implements SAEngine.OnSignalListener {

    private SAEngine mSAEngine;

    /**
     * The engine keeps only one listener, so registering here replaces any earlier one; the most
     * recently built server over an engine receives its signals.
     */
    public LPMockWSServer(SAEngine saEngine) {
        this.mSAEngine = saEngine;
        mSAEngine.setOnSignalListener(this);
    }

    public final SAEngine getSAEngine() {
        return mSAEngine;
    }

    @Override
    public final void setClientName(String nameNew) {
        // do nothing.
    }

    @Override
    public final void onReconnect(BJWebSocketClient client) {
        // do nothing
    }

    @Override
    public void onFailure(BJWebSocketClient client, Throwable t) {
        // do nothing
    }

    @Override
    public final BJWebSocketClient.State getWSConnectionState() {
        return BJWebSocketClient.State.Connected;
    }

    @Override
    public final void connect() {
        // do nothing
    }

    @Override
    public final void disconnect() {
        // do nothing
    }

    @Override
    public final String getCurrentIpAddress() {
        return "local://mockserver";
    }

    @Override
    protected final void sendLoginRequest(String uuid) {
        // do nothing
    }

    /**
     * Signals reach onMessage in list order with a null client. After each shape_add signal the
     * thread waits up to 5 ms on the engine's monitor, which spaces out consecutive shape updates.
     * A notify on the same engine would end the wait early, and an interrupt only prints its trace
     * before the loop continues.
     */
    @Override
    public void onSignalRecv(SAEngine saEngine, List<? extends Signal> signalList) {
        for (Signal signal : signalList) {
            onMessage(null, signal.toString());

            // pause briefly after each shape_add signal
            if ("shape_add".equals(signal.getMessageType())) {
                try {
                    synchronized (mSAEngine) {
                        mSAEngine.wait(5);
                    }
                } catch (InterruptedException e) {
                    // can keep moving on
                    e.printStackTrace();
                }
            }
        }
    }
}
