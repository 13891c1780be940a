/*
 * Wraps an AlertDialog that shows a title, a message and OK and Cancel buttons, and reports which
 * button was tapped to an optional OnBrokerDialogCallback. The dialog and its text views are built
 * lazily on the first show(), so the text setters can only be used after that first show(). Each
 * tap closes the dialog before the callback runs.
 */
package com.torbetro.hpx.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 通用确认对话框
 */
public class BtsjDialog implements View.OnClickListener {

    private Activity mActivity;
    private AlertDialog mDialog;
    private OnBrokerDialogCallback mCallback;

    private TextView mTitleTv, mMsgTv, mOkTv, mCancelTv;

    public BtsjDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Builds and shows the dialog, then looks up the views in the window's decor view; this only
     * runs once, and until it has run every TextView field is null.
     */
    private void init() {
        mDialog = new AlertDialog.Builder(mActivity,R.style.Theme_Dialog).create();
        mDialog.show();

        // The layout is put into the window after show(), so the views looked up below belong to
        // the dialog that is already on screen.
        mDialog.getWindow().setContentView(R.layout.broker_dialog);

        // Back presses and outside taps cannot close the dialog, so it closes only through the OK
        // or Cancel buttons or a call to dismiss().
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        View view = mDialog.getWindow().getDecorView();

        mTitleTv = (TextView) view.findViewById(R.id.broker_dialog_title_tv);
        mMsgTv = (TextView) view.findViewById(R.id.broker_dialog_msg_tv);
        mOkTv = (TextView) view.findViewById(R.id.broker_dialog_ok_tv);
        mOkTv.setOnClickListener(this);
        mCancelTv = (TextView) view.findViewById(R.id.broker_dialog_cancel_tv);
        mCancelTv.setOnClickListener(this);
    }

    /**
     * A null title leaves the current text as it is; calling this before the first show() fails
     * because mTitleTv is still null.
     */
    public BtsjDialog setTitle(String title) {
        if (title != null) {
            mTitleTv.setText(title);
        }
        return this;
    }

    public BtsjDialog setMessage(String message) {
        if (message != null) {
            mMsgTv.setText(message);
        }
        return this;
    }

    public BtsjDialog setOkTitle(String message) {
        if (message != null) {
            mOkTv.setText(message);
        }
        return this;
    }

    public BtsjDialog setCancelTitle(String message) {
        if (message != null) {
            mCancelTv.setText(message);
        }
        return this;
    }

    public void show() {
        show(null);
    }

    public void show(String message) {
        // The first call builds the dialog; later calls reuse the same instance, so text set
        // earlier stays in place.
        if (mDialog == null) {
            init();
        } else {
            mDialog.show();
        }
        if (message != null) {
            mMsgTv.setText(message);
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the callback runs, so the callback may safely open it again;
        // clicks on any other view id only close it.
        dismiss();
        switch (v.getId()) {
            case R.id.broker_dialog_cancel_tv:
                if (mCallback != null) {
                    mCallback.cancel();
                }
                break;
            case R.id.broker_dialog_ok_tv:
                if (mCallback != null) {
                    mCallback.ok();
                }
                break;
        }
    }


    /**
     * 向外提供回调
     */
    public interface OnBrokerDialogCallback {

        void cancel();

        void ok();
    }

    /**
     * 支持链式编程
     */
    public BtsjDialog setOnBrokerDialogCallback(OnBrokerDialogCallback callback) {
        mCallback = callback;
        return this;
    }
}
