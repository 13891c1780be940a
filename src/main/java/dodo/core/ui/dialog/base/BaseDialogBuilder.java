/*
 * A fluent builder in which each setter writes one field of a single DialogPublicParamsBean. Each
 * setter returns this cast to B, so a chain keeps the subclass type and can end in that subclass's
 * build(). Subclasses read the collected settings through getDialogPublicParamsBean. A setting
 * given twice keeps the last value.
 */
package dodo.core.ui.dialog.base;

import android.content.Context;

import dodo.core.ui.dialog.bean.DialogPublicParamsBean;
import dodo.core.ui.dialog.options.DialogOptions;

/**
 * Collects the shared dialog settings; build() makes the dialog from them.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialogBuilder<B extends BaseDialogBuilder<B, D>, D extends BaseDialog> {

    private final DialogPublicParamsBean mDialogPublicParamsBean = new DialogPublicParamsBean();

    /**
     * Optional; a null context leaves BaseDialog to fall back on the top activity.
     */
    public final B context(Context context) {
        mDialogPublicParamsBean.setContext(context);
        return (B) this;
    }

    /**
     * 圆角半径 dp
     */
    public final B radius(int radius) {
        mDialogPublicParamsBean.setRadius(radius);
        return (B) this;
    }

    /**
     * 宽度占屏幕宽度的比例
     */
    public final B widthScale(float widthScale) {
        mDialogPublicParamsBean.setWidthScale(widthScale);
        return (B) this;
    }

    public final B gravity(int gravity) {
        mDialogPublicParamsBean.setGravity(gravity);
        return (B) this;
    }

    /**
     * 动画样式
     */
    public final B anim(int anim) {
        mDialogPublicParamsBean.setAnim(anim);
        return (B) this;
    }

    public final B backgroundDimEnabled(boolean enabled) {
        mDialogPublicParamsBean.setBackgroundDimEnabled(enabled);
        return (B) this;
    }

    public final B canceledOnTouchOutside(boolean cancel) {
        mDialogPublicParamsBean.setCanceledOnTouchOutside(cancel);
        return (B) this;
    }

    public final B fullScreen(boolean fullScreen) {
        mDialogPublicParamsBean.setFullScreen(fullScreen);
        return (B) this;
    }

    /**
     * Copies only the context, and only when options has one, in which case it overwrites any
     * earlier context() call. options itself must not be null.
     */
    public final B options(DialogOptions options) {
        if (options.getContext() != null) {
            mDialogPublicParamsBean.setContext(options.getContext());
        }
        return (B) this;
    }

    protected final DialogPublicParamsBean getDialogPublicParamsBean() {
        return mDialogPublicParamsBean;
    }

    public abstract D build();
}
