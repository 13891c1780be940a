/*
 * A plain holder for the settings that BaseDialogBuilder fills and BaseDialog reads in onCreate.
 * The defaults give a centred, dimmed dialog with square corners and its own width, which closes
 * on an outside touch.
 */
package dodo.core.ui.dialog.bean;

import android.content.Context;
import android.view.Gravity;

/**
 * The settings every dialog shares. Without a context the dialog opens on the top activity.
 */
public class DialogPublicParamsBean {

    private Context context;
    // 圆角半径 dp
    private int radius = 0;
    // 宽度占屏幕宽度的比例，0 为自适应
    private float widthScale = 0;
    /**
     * Written straight into the window's gravity; for example, Gravity.BOTTOM places the dialog at
     * the bottom edge.
     */
    private int gravity = Gravity.CENTER;
    // 动画样式
    private int anim = 0;
    /**
     * When false, BaseDialog clears the window's dim-behind flag.
     */
    private boolean backgroundDimEnabled = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * When true, BaseDialog ignores radius and widthScale and gives the dialog a transparent
     * window that fills the screen.
     */
    private boolean fullScreen = false;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public float getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getAnim() {
        return anim;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public boolean isBackgroundDimEnabled() {
        return backgroundDimEnabled;
    }

    public void setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        this.backgroundDimEnabled = backgroundDimEnabled;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
