/*
 * Shows a cancelable loading dialog on top of an activity, with an optional message set through
 * setMsg. The dialog is built on the first show(), and only if the activity is still alive; show
 * and dismiss skip their work while the activity is finishing.
 */
package com.torbetro.hpx.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 请求加载对话框
 */
public class BtsjRequestDialog {

    private Activity mActivity;
    private AlertDialog mDialog;
    private String mMsgStr;



    public BtsjRequestDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private void init() {
        // If the activity is null or finishing, mDialog stays null, so the next show() tries to
        // build it again.
        if (mActivity != null && !mActivity.isFinishing()) {
            mDialog = new AlertDialog.Builder(mActivity,R.style.Theme_Dialog).create();
            mDialog.show();
            mDialog.getWindow().setContentView(R.layout.broker_request_dialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);

            // The message is applied only while building, so a setMsg call made after the first
            // show() does not change an existing dialog.
            if (!TextUtils.isEmpty(mMsgStr)) {
                TextView textView = mDialog.getWindow().getDecorView().findViewById(R.id.request_dialog_msg_tv);
                textView.setText(mMsgStr);
            }
        }
    }

    public void show() {
        if (mDialog == null) {
            init();
        } else {
            // Reshows only a hidden dialog; this path reads mActivity directly, with no null
            // check.
            if (!mActivity.isFinishing() && !mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.dismiss();
        }
    }

    public void setMsg(String msg) {
        mMsgStr = msg;
    }
}
