/*
 * Owns one MockServer and passes playback control and queries to it. prepare builds the server
 * from a command file and message file segments, then wires an inner listener that forwards signal
 * lists to the client's single listener with this engine as the source. Every other call does
 * nothing until prepare has run, and does nothing again after destroy.
 */
package com.ixtavan.player.sae;

import com.ixtavan.player.sae.file.MsgFileSegment;
import com.ixtavan.player.sae.file.MsgSignalFile;
import com.ixtavan.player.sae.file.SignalFile;
import com.ixtavan.player.sae.signal.Signal;

import java.io.File;
import java.util.List;

public class SAEngine {
    private MockServer mMockServer;

    private OnSignalListener mSignalListener;

    /**
     * Replaces the null engine that MockServer passes with SAEngine.this, and drops signals while
     * no client listener is set.
     */
    private OnSignalListener innerListener = new OnSignalListener() {
        @Override
        public void onSignalRecv(SAEngine sae, List<? extends Signal> signalList) {
            if (mSignalListener != null) {
                SAELogger.log("------------------will response size:(" + signalList.size() + ")----------------------");
                mSignalListener.onSignalRecv(SAEngine.this, signalList);
            }
        }
    };

    public SAEngine() {

    }

    public void setOnSignalListener(OnSignalListener listener) {
        mSignalListener = listener;
    }

    /**
     * The server thread starts inside the MockServer constructor and sends its initial signals at
     * once, which races with the listener being set on the next line.
     */
    public void prepare(File cmdfile, MsgFileSegment[] msgfiles) {
        mMockServer = new MockServer(new SignalFile(cmdfile), new MsgSignalFile(msgfiles));
        mMockServer.setOnSignalListener(innerListener);
    }

    public void destroy() {
        if (mMockServer != null) {
            mMockServer.release();
        }
        mMockServer = null;
    }

    public void start() {
        if (mMockServer != null) {
            mMockServer.goOn();
        }
    }

    public void pause() {
        if (mMockServer != null) {
            mMockServer.pause();
        }
    }

    /**
     * Shifts the position back by one before the request, so seekTo(1) asks for 0 and seekTo(0)
     * asks for -1, which requestSeekTo then raises to 0.
     */
    public void seekTo(int position) {
        if (mMockServer != null) {
            mMockServer.requestSeekTo(position - 1);
        }
    }

    public void speedUp(float speedUp) {
        if (mMockServer != null) {
            mMockServer.requestSpeedUp(speedUp);
        }
    }

    /**
     * Shifts the position back by two, so updatePosition(12) asks for 10, and any input below 2 is
     * raised to 0 by requestUpdatePosition.
     */
    public void updatePosition(int position) {
        if (mMockServer != null) {
            mMockServer.requestUpdatePosition(position - 2);
        }
    }

    /**
     * query shapes info by docId.
     *
     */
    public void queryShapes(String docId, int page) {
        if (mMockServer != null) {
            mMockServer.requestDocShapes(docId, page);
        }
    }

    public void queryAllUsers() {
        if (mMockServer != null) {
            mMockServer.requestAllUsers();
        }
    }

    public void queryAllMessages() {
        if (mMockServer != null) {
            mMockServer.requestAllMessages();
        }
    }

    /**
     * Defines the callback method that a client should implement to retrieve signals from this
     * SAEngine object.
     */
    public static interface OnSignalListener {
        public void onSignalRecv(SAEngine sae, List<? extends Signal> signalList);
    }
}
