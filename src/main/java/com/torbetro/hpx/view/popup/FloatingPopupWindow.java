/*
 * Draggable popup, one third of the screen wide at a 4:3 ratio, that shows caller views over the
 * activity at the top-right corner. addView moves the view into a black container and shows the
 * popup once the decor view runs the posted task. Dragging changes the x and y offsets that both
 * showAtLocation and update use.
 */
package com.torbetro.hpx.view.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * 可拖动的小窗：放入视图时显示在屏幕右上角
 */
public class FloatingPopupWindow {

    private final Activity mActivity;
    private final FrameLayout container;
    private final PopupWindow popupWindow;
    private int x;
    private int y;

    public FloatingPopupWindow(Activity activity) {
        mActivity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.BLACK);
        // A 1080px wide screen gives 360x270.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        popupWindow = new PopupWindow(container, width, width * 3 / 4);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Starts 80dp below the top; x starts at 0, flush with the right edge.
        y = (int) (80 * activity.getResources().getDisplayMetrics().density);
        container.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // x is subtracted because with Gravity.END it counts from the right edge,
                        // so dragging right lowers it and moves the window right.
                        x -= (int) (event.getRawX() - lastX);
                        y += (int) (event.getRawY() - lastY);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        popupWindow.update(x, y, -1, -1);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void addView(View view) {
        // A view still attached elsewhere is detached first, since adding a view that has a parent
        // throws.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final View decor = mActivity.getWindow().getDecorView();
        // Posting defers showing until the decor view can have a window token. The checks skip
        // showing when the popup is already shown, the activity is finishing, or no token exists
        // yet.
        decor.post(new Runnable() {
            @Override
            public void run() {
                if (!popupWindow.isShowing() && !mActivity.isFinishing() && decor.getWindowToken() != null) {
                    popupWindow.showAtLocation(decor, Gravity.END | Gravity.TOP, x, y);
                }
            }
        });
    }

    /**
     * Removes the views but leaves the popup showing; callers dismiss it separately.
     */
    public void removeAllView() {
        container.removeAllViews();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
