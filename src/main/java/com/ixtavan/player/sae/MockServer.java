/*
 * Replays recorded signals from a SignalFile and a MsgSignalFile on one worker thread that the
 * constructor starts. The public request methods only enqueue Message objects into a blocking
 * deque. The thread takes them in order and answers each one by passing signal lists to the single
 * listener. The thread holds the playback state: offset, the last position served or sought, and
 * speedUp, which sets the length of each update window. When it starts, the thread opens the file
 * and sends the initial signals; on interrupt or an open failure it stops and closes both files.
 */
package com.ixtavan.player.sae;

import com.ixtavan.player.sae.file.MsgSignalFile;
import com.ixtavan.player.sae.file.SignalFile;
import com.ixtavan.player.sae.signal.Signal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class MockServer {
    private static final Object mLock = new Object();
    private InnerThread mThread;
    private MsgSignalFile mMsgSignalFile;
    private SignalFile mFile;
    private SAEngine.OnSignalListener mSignalListener;
    private LinkedBlockingDeque<Message> mMessageQueue = new LinkedBlockingDeque<>();
    /**
     * Length of each update window in position units, kept within 1 to 2 by requestSpeedUp.
     */
    private float speedUp = 1f;
    /**
     * Start of the current window. Only the worker thread changes it: seek sets it to the target,
     * and a position update sets it to the new position.
     */
    private int offset;

    public MockServer(SignalFile file, MsgSignalFile msgSignalFile) {
        this.mFile = file;
        this.mMsgSignalFile = msgSignalFile;

        mThread = new InnerThread();
        mThread.start();
    }

    public void setOnSignalListener(SAEngine.OnSignalListener listener) {
        mSignalListener = listener;
    }

    @Deprecated
    public void goOn() {
    }

    @Deprecated
    public void pause() {
    }

    /**
     * Negative positions become 0, so -5 seeks to 0.
     */
    public void requestSeekTo(int position) {
        position = Math.max(0, position);
        Message msg = new Message();
        msg.what = InnerThread.WHAT_SEEK_TO;
        msg.arg1 = position;
        mMessageQueue.offer(msg);
        goOn();
    }

    public void requestSpeedUp(float speedUp) {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_SPEED_UP;
        // Clamped to the range 1 to 2, so 3.0 becomes 2.0 and 0.5 becomes 1.0.
        msg.arg3 = Math.max(1f, Math.min(speedUp, 2f));
        mMessageQueue.offer(msg);
        goOn();
    }

    public void requestUpdatePosition(int position) {
        position = Math.max(0, position);
        Message msg = new Message();
        msg.what = InnerThread.WHAT_UPDATE_POSITION;
        msg.arg1 = position;
        mMessageQueue.offer(msg);
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    public void requestDocShapes(final String docId, final int page) {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_DOC_SHAPES;
        msg.arg5 = docId;
        // set page to arg1 in InnerThread
        msg.arg1 = page;
        mMessageQueue.offer(msg);
    }

    public void requestAllUsers() {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_ALL_USERS;
        mMessageQueue.offer(msg);
    }

    public void requestAllMessages() {
        Message msg = new Message();
        msg.what = InnerThread.WHAT_ALL_MESSAGES;
        mMessageQueue.offer(msg);
    }

    /**
     * Interrupting the thread ends its blocking take() with InterruptedException, so the loop
     * exits and the finally block closes both files. Requests still in the queue are never
     * handled.
     */
    public void release() {
        mThread.interrupt();
        SAELogger.log("release");
    }

    /**
     * The listener receives a null engine. Exceptions it throws are caught and printed, so one
     * failing listener call does not stop the worker thread. Signals sent while no listener is set
     * are dropped.
     */
    private void onResponseSignals(List<? extends Signal> signals) {
        try {
            if (mSignalListener != null)
                mSignalListener.onSignalRecv(null, signals);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * A request record in which what selects the case. Per case, arg1 holds a position or page,
     * arg3 a speed, and arg5 a document id.
     */
    private static final class Message {
        int what;
        int arg1;
        int arg2;
        float arg3;
        float arg4;
        String arg5;
    }

    private class InnerThread extends Thread {
        private static final int WHAT_SPEED_UP = 1;
        private static final int WHAT_SEEK_TO = 2;
        private static final int WHAT_DOC_SHAPES = 3;
        private static final int WHAT_ALL_USERS = 4;
        private static final int WHAT_UPDATE_POSITION = 5;
        private static final int WHAT_ALL_MESSAGES = 6;

        @Override
        public void run() {
            try {
                mFile.open();
                SAELogger.log("SignalFile has been open");

                // Sent before any queued request is handled. Because the thread is started in the
                // constructor, these signals are dropped if setOnSignalListener has not run yet.
                List<? extends Signal> initSignals = mFile.getAllSignals(-1, 0, true);
                onResponseSignals(initSignals);

                int position;
                offset = 0;
                // End of the last update window. User, message and shape queries use it as their
                // upper bound.
                int _offset = offset;
                while (!interrupted()) {
                    try {
                        Message msg;
                        // take() blocks until a request arrives and never returns null, so only an
                        // InterruptedException leaves this loop.
                        while ((msg = mMessageQueue.take()) != null) {
                            switch (msg.what) {
                                case WHAT_SPEED_UP:
                                    SAELogger.log("speedUp " + msg.arg3);
                                    speedUp = msg.arg3;
                                    continue;
                                // Sends mock_clear_cache stamped with the new offset first, so the
                                // receiver can drop its state. Then it replays all messages and
                                // signals up to that offset. The window end _offset is left
                                // unchanged.
                                case WHAT_SEEK_TO:
                                    SAELogger.log("seekTo " + msg.arg1);
                                    offset = msg.arg1;
                                    // clear cache
                                    String clearSignal = "{" +
                                            "\"message_type\":\"mock_clear_cache\"" +
                                            "}";
                                    Signal signal = new Signal(clearSignal, offset, "mock_clear_cache");
                                    List<Signal> signals = new ArrayList<>();
                                    signals.add(signal);
                                    onResponseSignals(signals);
                                    // get messages and live before seekTo offset
                                    onResponseSignals(mMsgSignalFile.getAllMessages(-1, offset));
                                    onResponseSignals(mFile.getAllSignals(-1, offset, false));
                                    continue;
                                case WHAT_DOC_SHAPES:
                                    SAELogger.log("get doc shapes docId:"
                                            + msg.arg5 + ", page:" + msg.arg1 + ", offset:" + _offset);
                                    onResponseSignals(mFile.getAllShapes(msg.arg5, msg.arg1, -1, offset));
                                    continue;
                                case WHAT_ALL_USERS:
                                    SAELogger.log("get all users " + _offset);
                                    onResponseSignals(mFile.getAllUsers(_offset));
                                    continue;
                                // Skips any position below the current window end. Example: with
                                // offset 10 and speedUp 1.5, _offset is (int) 11.5 = 11, so an
                                // update at 10 is ignored. An update at 12 sets offset to 12 and
                                // the window to 12 through (int) 13.5 = 13. Going backward
                                // therefore needs seekTo.
                                case WHAT_UPDATE_POSITION:
                                    _offset = (int) (offset + speedUp * 1);
                                    if (msg.arg1 < _offset) {
                                        continue;
                                    }
                                    offset = msg.arg1;
                                    position = offset;
                                    _offset = (int) (position + speedUp * 1);
                                    SAELogger.log("update position " + msg.arg1 + " ~ " + _offset);
                                    onResponseSignals(mFile.getAllSignals(position, _offset, true));
                                    onResponseSignals(mMsgSignalFile.getAllMessages(position, _offset));
                                    continue;
                                case WHAT_ALL_MESSAGES:
                                    SAELogger.log("get all messages " + _offset);
                                    onResponseSignals(mMsgSignalFile.getAllMessages(-1, _offset));
                                    continue;
                                default:
                                    break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                SAELogger.log("SignalFile open Failed.");
            } finally {
                mFile.close();
                mMsgSignalFile.close();
            }

            SAELogger.log("MockServer has been destroy.");
        }
    }
}
