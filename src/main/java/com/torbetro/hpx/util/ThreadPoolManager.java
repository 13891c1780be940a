/*
 * Runs background tasks on one process-wide cached thread pool, reached through a lazily created
 * singleton.
 */
package com.torbetro.hpx.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolManager {

    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ThreadPoolManager instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) instance = new ThreadPoolManager();
            }
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Null tasks are dropped silently. The cached pool reuses idle threads and starts new ones
        // with no upper bound.
        if (runnable != null) executor.execute(runnable);
    }
}
