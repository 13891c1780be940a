package com.torbetro.hpx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 以布局创建 PopupWindow；init 显示时背景变暗，initNoShadow、initOut 不变暗
 */
public class PopWindowLoader {

    private final Context mContext;
    private final View contentView;
    private PopupWindow popupWindow;
    private boolean shadow;
    private PopupWindow.OnDismissListener onDismissListener;

    public PopWindowLoader(Context context, int layoutId) {
        mContext = context;
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public PopWindowLoader init(Context context, int width, int height) {
        return create(width, height, true, true, 0);
    }

    /**
     * @param background 背景资源，0 为透明
     */
    public PopWindowLoader init(Context context, int width, int height, int background) {
        return create(width, height, true, true, background);
    }

    public PopWindowLoader initNoShadow(Context context, int width, int height) {
        return create(width, height, false, true, 0);
    }

    /**
     * 点击外部不消失
     */
    public PopWindowLoader initOut(Context context, int width, int height) {
        return create(width, height, false, false, 0);
    }

    private PopWindowLoader create(int width, int height, boolean shadow, boolean outsideTouchable, int background) {
        this.shadow = shadow;
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        if (background != 0) {
            popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(background));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
        return this;
    }

    private void setWindowAlpha(float alpha) {
        if (!shadow || !(mContext instanceof Activity)) return;
        Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public PopWindowLoader setAnimationStyle(int style) {
        popupWindow.setAnimationStyle(style);
        return this;
    }

    public void setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public PopWindowLoader showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * 以 activity 的窗口为父视图显示
     */
    public PopWindowLoader showAtLocation(Activity activity, int gravity, int x, int y) {
        return showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
    }

    public PopWindowLoader showAsDropDown(View anchor) {
        setWindowAlpha(0.5f);
        popupWindow.showAsDropDown(anchor);
        return this;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void bindClickListenerForView(int id, View.OnClickListener listener) {
        View view = contentView.findViewById(id);
        if (view != null) view.setOnClickListener(listener);
    }

    public void bindClickListenerForView(View view, View.OnClickListener listener) {
        if (view != null) view.setOnClickListener(listener);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
