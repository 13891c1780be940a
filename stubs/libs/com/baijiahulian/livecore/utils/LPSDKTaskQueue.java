// Stand-in for LPSDKTaskQueue of the BaiJiaYun live SDK: runs its task items one after another; the listener may pause the queue after any item, and retry runs the paused item again.
package com.baijiahulian.livecore.utils;

import com.baijiahulian.livecore.context.LPError;

import java.util.ArrayList;
import java.util.List;

public class LPSDKTaskQueue {
    public enum TaskQueueState {
        Initial, Running, Paused, Stopped, Completed
    }

    public interface LPTaskQueueListener {
        void onTaskQueueShouldStart(LPSDKTaskQueue taskQueue);

        /** Called after each item has finished; true pauses the queue at that item. */
        boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue taskQueue, TaskItem currentTaskItem);

        void onTaskQueueFinished(LPSDKTaskQueue taskQueue);
    }

    public interface LPTaskItemListener {
        void onTaskItemFinished(TaskItem taskItem);
    }

    public abstract static class TaskItem<T> {
        private final LPTaskItemListener listener;
        private LPSDKTaskQueue queue;
        private T result;
        private LPError error;
        private boolean finished;

        public TaskItem(LPTaskItemListener listener) {
            this.listener = listener;
        }

        public abstract void run();

        public void onCancel() {
        }

        public T getResult() {
            return result;
        }

        public LPError getError() {
            return error;
        }

        public TaskItem getPreviousTaskItem() {
            if (queue == null) return null;
            int index = queue.items.indexOf(this);
            return index > 0 ? queue.items.get(index - 1) : null;
        }

        protected void setResult(T result) {
            this.result = result;
            finish();
        }

        protected void setError(LPError error) {
            this.error = error;
            finish();
        }

        private void start(LPSDKTaskQueue queue) {
            this.queue = queue;
            finished = false;
            error = null;
            run();
        }

        private void finish() {
            synchronized (this) {
                if (finished) return;
                finished = true;
            }
            if (listener != null) listener.onTaskItemFinished(this);
            if (queue != null) queue.onItemFinished(this);
        }
    }

    private final LPTaskQueueListener listener;
    private final List<TaskItem> items = new ArrayList<>();
    private TaskQueueState state = TaskQueueState.Initial;
    private int current;

    public LPSDKTaskQueue(LPTaskQueueListener listener) {
        this.listener = listener;
    }

    public void addTaskItem(TaskItem item) {
        items.add(item);
    }

    public int getTaskCount() {
        return items.size();
    }

    public int getIndexOfTask(TaskItem item) {
        return items.indexOf(item);
    }

    public TaskQueueState getState() {
        return state;
    }

    public void start() {
        state = TaskQueueState.Running;
        current = 0;
        if (listener != null) listener.onTaskQueueShouldStart(this);
        runCurrent();
    }

    /** Runs the item the queue paused at again. */
    public void retry() {
        if (state != TaskQueueState.Paused) return;
        state = TaskQueueState.Running;
        runCurrent();
    }

    public void stop() {
        if (state == TaskQueueState.Stopped) return;
        boolean running = state == TaskQueueState.Running || state == TaskQueueState.Paused;
        if (state != TaskQueueState.Completed) state = TaskQueueState.Stopped;
        if (running && current < items.size()) items.get(current).onCancel();
    }

    private void runCurrent() {
        if (current >= items.size()) {
            state = TaskQueueState.Completed;
            if (listener != null) listener.onTaskQueueFinished(this);
            return;
        }
        items.get(current).start(this);
    }

    private void onItemFinished(TaskItem item) {
        if (state != TaskQueueState.Running || items.indexOf(item) != current) return;
        if (listener != null && listener.areYouNeedPauseTheTaskQueue(this, item)) {
            if (state == TaskQueueState.Running) state = TaskQueueState.Paused;
            return;
        }
        if (state != TaskQueueState.Running) return;
        current++;
        runCurrent();
    }
}
