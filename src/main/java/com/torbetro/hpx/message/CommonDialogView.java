/*
 * Wraps an AlertDialog that shows the common_dialog_view layout with a title, content text, an OK
 * button and a cancel button. The dialog is built lazily on the first show(); until then mView and
 * the text views are null, so the set* methods work only after show(). Cancel dismisses the
 * dialog, while OK only calls OnCallback.onDone and leaves dismissal to the caller.
 */
package com.torbetro.hpx.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torbetro.hpx.R;

public class CommonDialogView implements View.OnClickListener {
    private Activity mActivity;
    private AlertDialog mDialog;
    private View mView;

    private TextView mAlertContent;
    private TextView mAlertTitle;
    private TextView mOkView;

    public CommonDialogView(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private void init() {
        mDialog = new AlertDialog.Builder(mActivity, R.style.Theme_Dialog).create();
        // show() runs before setContentView so that the dialog's own content setup has already
        // happened and does not replace the custom layout.
        mDialog.show();
        mDialog.getWindow().setContentView(R.layout.common_dialog_view);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // Clearing these flags lets the window take focus and input-method input, which together
        // with SOFT_INPUT_STATE_VISIBLE brings up the soft keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mView = mDialog.getWindow().getDecorView();

        onInitViews();
        onInitListeners();
        onInitData();
    }


    private void onInitViews() {
        mAlertContent = ((TextView) mView.findViewById(R.id.alert_content));
        mAlertTitle = ((TextView) mView.findViewById(R.id.alert_title));
        mOkView = ((TextView) mView.findViewById(R.id.tv_ok));
    }

    private void onInitListeners() {
        mView.findViewById(R.id.tv_ok).setOnClickListener(this);
        mView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void onInitData() {
    }

    public void show() {
        // The first call builds and shows the dialog; later calls re-show the same instance, so
        // any text already set is kept.
        if (mDialog == null) {
            init();
        } else {
            mDialog.show();
        }
    }

    public void dismiss() {
        // Dismissal is skipped when the activity is finishing, so dismiss is never called on a
        // window that is being torn down.
        if (mDialog != null && mDialog.isShowing() && !mActivity.isFinishing()) {
            mDialog.dismiss();
        }
    }

    private OnCallback mCallback;

    public void setCallback(OnCallback callback) {
        mCallback = callback;
    }

    public interface OnCallback {
        void onDone();

        void onCancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if(mCallback != null)
                    mCallback.onDone();
                break;
        }
    }

    public void setCancelVisibility(int visibility) {
        // Looks the view up on each call, which needs mView, so show() must have run first.
        TextView cancle = (TextView) mView.findViewById(R.id.tv_cancel);
        cancle.setVisibility(visibility);
    }

    public void setTitleText(String titleText) {
        mAlertTitle.setText(titleText);
    }

    public void setContentText(String contentText) {
        mAlertContent.setText(contentText);
    }

    public void setOkTitle(String okTitle) {
        mOkView.setText(okTitle);
    }
}
