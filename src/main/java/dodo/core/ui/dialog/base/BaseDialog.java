/*
 * A Dialog that takes its content from setLayout and its window look from a
 * DialogPublicParamsBean. onCreate first drops the title bar, then sets the content view and
 * applies cancel-on-outside-touch. Next, initWindow sets the background, width, gravity, animation
 * and dim, and only after all of that is initView called with the root view. A full-screen dialog
 * gets a transparent, match-parent window. Any other dialog gets a white rounded background and,
 * when widthScale is above 0, a width taken as a share of the screen.
 */
package dodo.core.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;

import dodo.core.ui.dialog.bean.DialogPublicParamsBean;

/**
 * A dialog whose content is setLayout() (a layout id or a View), shaped by the shared settings:
 * white with rounded corners, a share of the screen width, gravity, animation, dim and whether a
 * touch outside closes it. A full-screen dialog is transparent and fills the window.
 */
public abstract class BaseDialog extends Dialog {

    private final DialogPublicParamsBean PARAMS;

    public BaseDialog(DialogPublicParamsBean dialogPublicParamsBean) {
        // With no context in the settings, the dialog is tied to the activity that ActivityUtils
        // reports as on top.
        super(dialogPublicParamsBean.getContext() != null
                ? dialogPublicParamsBean.getContext() : ActivityUtils.getTopActivity());
        this.PARAMS = dialogPublicParamsBean;
    }

    public abstract Object setLayout();

    public abstract void initView(View view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView; requesting a window feature after
        // content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Object layout = setLayout();
        final View rootView;
        if (layout instanceof Integer) {
            // Inflated with no parent, so the root's layout_ attributes are not applied; the
            // window settings below set size and position instead.
            rootView = LayoutInflater.from(getContext()).inflate((Integer) layout, null);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("setLayout() type must be int or View!");
        }
        setContentView(rootView);
        setCanceledOnTouchOutside(PARAMS.isCanceledOnTouchOutside());
        initWindow();
        initView(rootView);
    }

    private void initWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();
        final Context context = getContext();
        if (PARAMS.isFullScreen()) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            final GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            // The radius is in dp: 8 at a density of 3 gives 24px corners.
            background.setCornerRadius(PARAMS.getRadius() * context.getResources().getDisplayMetrics().density);
            window.setBackgroundDrawable(background);
            if (PARAMS.getWidthScale() > 0) {
                // Example: a 1080px-wide screen and a scale of 0.8 give 864px. With a scale of 0,
                // the window keeps its own width.
                params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * PARAMS.getWidthScale());
            }
        }
        params.gravity = PARAMS.getGravity();
        // An anim of 0 keeps the window's own animation.
        if (PARAMS.getAnim() != 0) {
            params.windowAnimations = PARAMS.getAnim();
        }
        window.setAttributes(params);
        if (!PARAMS.isBackgroundDimEnabled()) {
            // Only clears FLAG_DIM_BEHIND; when dim is enabled, whatever dim the theme sets stays
            // in place.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
