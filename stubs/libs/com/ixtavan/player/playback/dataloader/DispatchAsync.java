// Stand-in for DispatchAsync of the BaiJiaYun playback SDK: runs a job's first half on a worker thread and its second half on the main thread.
package com.ixtavan.player.playback.dataloader;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DispatchAsync {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract static class DispatchRunnable {
        public abstract void runInBackground();

        public abstract void runInMain();
    }

    public abstract static class SimpleDispatchRunnable extends DispatchRunnable {
    }

    /** b runs on the worker thread, c on the main thread. */
    public abstract static class b {
        public abstract void b();

        public abstract void c();
    }

    public static void dispatchAsync(final DispatchRunnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runnable.runInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.runInMain();
                    }
                });
            }
        });
    }

    public static void dispatchAsync(final b runnable) {
        dispatchAsync(new DispatchRunnable() {
            @Override
            public void runInBackground() {
                runnable.b();
            }

            @Override
            public void runInMain() {
                runnable.c();
            }
        });
    }
}
