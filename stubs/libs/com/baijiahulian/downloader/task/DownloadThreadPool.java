// Stand-in for the BaiJiaYun video downloader's thread pool: how many tasks download at once.
package com.baijiahulian.downloader.task;

public class DownloadThreadPool {
    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public ExecutorWithListener getExecutor() {
        return executor;
    }

    public void setCorePoolSize(int size) {
        if (size <= 0) return;
        if (size > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(size);
            executor.setCorePoolSize(size);
        } else {
            executor.setCorePoolSize(size);
            executor.setMaximumPoolSize(size);
        }
    }
}
