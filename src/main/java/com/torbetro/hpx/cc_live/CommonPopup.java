/*
 * Full-screen modal confirmation popup with a tip text, a cancel button and an OK button over a
 * semi-transparent dark backdrop. The layout is inflated once, in the constructor. Setters change
 * the tip, the OK callback, and whether outside touches or the back key close the popup. show
 * centres the popup over a parent view. Both buttons close the popup, and OK then calls the
 * listener.
 */
package com.torbetro.hpx.cc_live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbetro.hpx.R;

/**
 * 居中的确认弹窗：提示文字、取消和确定
 */
public class CommonPopup {
    private PopupWindow mPopupWindow;
    private TextView mTip;
    private OnOKClickListener mOKClickListener;
    private boolean mKeyBackCancel;

    public interface OnOKClickListener {
        void onClick();
    }

    public CommonPopup(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_popup_layout, null);
        mTip = (TextView) view.findViewById(R.id.tv_popup_tip);
        view.findViewById(R.id.tv_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_popup_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the callback sees the popup already
                // closed and may show it or another popup again.
                dismiss();
                if (mOKClickListener != null) {
                    mOKClickListener.onClick();
                }
            }
        });
        // The content view must be focusable in touch mode to receive the key events used for the
        // back-key check below.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the back key's release and only when back-cancel is enabled;
                // otherwise it returns false so the event goes on to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mKeyBackCancel) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        // The final true makes the window focusable so it receives key input; the window fills its
        // parent.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The backdrop is black at about half opacity, which dims the screen behind the dialog.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
    }

    public void setOutsideCancel(boolean outsideCancel) {
        // Passes the flag straight to PopupWindow's outside-touchable setting.
        mPopupWindow.setOutsideTouchable(outsideCancel);
    }

    public void setKeyBackCancel(boolean keyBackCancel) {
        mKeyBackCancel = keyBackCancel;
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setOKClickListener(OnOKClickListener listener) {
        mOKClickListener = listener;
    }

    public void show(View parent) {
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        // The guard makes dismissing an already hidden popup a no-op.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
