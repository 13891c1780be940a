// Stand-in for the Jeek calendar's common module (com.jimmy.common): receives a background task's result on the main thread.
package com.jimmy.common.listener;

public interface OnTaskFinishedListener<T> {
    void onTaskFinished(T data);
}
