// Stand-in for CC's live UI module (com.bokecc.livemodule) SoftKeyBoardState: tells when the root's visible height shrinks or grows back, as the soft keyboard opens or closes.
package com.bokecc.livemodule.live.chat.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardState {
    private OnSoftKeyBoardStateChangeListener listener;
    private boolean open;

    public SoftKeyBoardState(final View root, boolean open) {
        this.open = open;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                boolean nowOpen = screenHeight - visible.bottom > screenHeight / 4;
                if (nowOpen != SoftKeyBoardState.this.open) {
                    SoftKeyBoardState.this.open = nowOpen;
                    if (listener != null) {
                        listener.onChange(nowOpen);
                    }
                }
            }
        });
    }

    public void setOnSoftKeyBoardStateChangeListener(OnSoftKeyBoardStateChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyBoardStateChangeListener {
        void onChange(boolean isSoftKeyBoardOpen);
    }
}
