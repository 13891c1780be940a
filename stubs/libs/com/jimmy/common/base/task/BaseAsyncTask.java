// Stand-in for the Jeek calendar's common module (com.jimmy.common): an AsyncTask that hands its result to a listener.
package com.jimmy.common.base.task;

import android.content.Context;
import android.os.AsyncTask;

import com.jimmy.common.listener.OnTaskFinishedListener;

@SuppressWarnings("deprecation")
public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Void, T> {
    protected Context mContext;
    private final OnTaskFinishedListener<T> mListener;

    public BaseAsyncTask(Context context, OnTaskFinishedListener<T> listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onPostExecute(T data) {
        if (mListener != null) {
            mListener.onTaskFinished(data);
        }
    }
}
