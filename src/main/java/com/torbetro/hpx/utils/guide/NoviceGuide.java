/*
 * The Builder collects settings. show() measures the focus view's visible rectangle once, grows it
 * by the padding, and attaches a full-window FrameLayout to the activity's decor view. The overlay
 * holds a MaskView that dims everything except a rounded hole over that rectangle, plus an
 * optional inflated layout placed below the hole. The guide counts as shown while the overlay is
 * attached, and dismiss detaches it, drops the reference and then notifies the callback, so the
 * guide can be shown again.
 */
package com.torbetro.hpx.utils.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * description: 新手指引：遮罩上挖出高亮区域，并在其下方显示说明布局；点击说明中的 passId 控件关闭
 */
public class NoviceGuide {

    private final Builder builder;
    /**
     * Null before the first show() and after dismiss().
     */
    private FrameLayout overlay;
    private DismissCallBack dismissCallBack;

    private NoviceGuide(Builder builder) {
        this.builder = builder;
    }

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
    }

    public boolean isShown() {
        return overlay != null && overlay.getParent() != null;
    }

    public void show() {
        Activity activity = builder.relyActivity;
        // Returns when there is no activity or the overlay is already attached, so repeated calls
        // don't stack overlays.
        if (activity == null || isShown()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RectF focus = new RectF();
        if (builder.focusView != null) {
            Rect rect = new Rect();
            // The global visible rect uses root-view coordinates, matching the decor view the
            // overlay fills. It is read only here, so later layout changes don't move the hole.
            // Without a focus view the rect stays empty and the whole window is dimmed.
            builder.focusView.getGlobalVisibleRect(rect);
            // Example: a view spanning 100,200 to 300,260 with padding 8 on every side gives a
            // hole from 92,192 to 308,268; negative padding shrinks it.
            focus.set(rect.left - builder.paddingLeft, rect.top - builder.paddingTop,
                    rect.right + builder.paddingRight, rect.bottom + builder.paddingBottom);
        }
        overlay = new FrameLayout(activity);
        overlay.addView(new MaskView(activity, focus, builder.radius),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A clickable overlay consumes touches, so views under the mask, the highlighted one
        // included, can't be tapped while the guide shows.
        overlay.setClickable(true);
        if (builder.layoutId != 0) {
            View decorateView = LayoutInflater.from(activity).inflate(builder.layoutId, overlay, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The layout's top-left sits at the hole's bottom-left plus the offset: hole left 92
            // and bottom 268 with offset 0,16 place it at 92,284, with fractions truncated.
            lp.leftMargin = (int) focus.left + builder.offsetX;
            lp.topMargin = (int) focus.bottom + builder.offsetY;
            overlay.addView(decorateView, lp);
            View pass = decorateView.findViewById(builder.passId);
            (pass != null ? pass : overlay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Runs before the overlay is attached to the window, and receives this guide so the
            // hook can wire other views or call dismiss.
            if (builder.decorateInflate != null) builder.decorateInflate.onInflate(this, decorateView);
        } else {
            // Without a layout, any tap dismisses.
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (!isShown()) return;
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        overlay = null;
        // The callback runs after removal, so it already sees isShown() as false.
        if (dismissCallBack != null) dismissCallBack.onDismiss();
    }

    private static class MaskView extends View {
        private final RectF focus;
        private final float radius;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF focus, float radius) {
            super(context);
            this.focus = focus;
            this.radius = radius;
            // A software layer makes the view draw into its own bitmap, so CLEAR erases only this
            // view's dimming inside the hole and the content beneath shows through.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.parseColor("#99000000"));
            // Dimming is drawn first and the hole is erased after it; the other order would paint
            // the hole over.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(focus, radius, radius, paint);
            paint.setXfermode(null);
        }
    }

    public static class Builder {
        private Activity relyActivity;
        private View focusView;
        private int offsetX;
        private int offsetY;
        /**
         * Radius, padding and offsets are pixel values applied directly to the canvas and layout
         * coordinates.
         */
        private int radius;
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private int layoutId;
        private DecorateInflate decorateInflate;
        private int passId;

        public Builder(Activity activity) {
            relyActivity = activity;
        }

        /**
         * 要突出显示的控件
         */
        public Builder focusView(View view) {
            focusView = view;
            return this;
        }

        /**
         * 说明布局相对高亮区域左下角的偏移
         */
        public Builder setOffset(int x, int y) {
            offsetX = x;
            offsetY = y;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * 高亮区域向外扩展的距离，负值为收缩
         */
        public Builder setPadding(int left, int top, int right, int bottom) {
            paddingLeft = left;
            paddingTop = top;
            paddingRight = right;
            paddingBottom = bottom;
            return this;
        }

        /**
         * Replaces the activity given to the constructor; null makes show() do nothing.
         */
        public Builder setRelyActivity(Activity activity) {
            relyActivity = activity;
            return this;
        }

        /**
         * A layoutId of 0 means no layout is inflated; decorateInflate may be null.
         */
        public Builder setLayout(int layoutId, DecorateInflate decorateInflate) {
            this.layoutId = layoutId;
            this.decorateInflate = decorateInflate;
            return this;
        }

        /**
         * 点击后关闭指引的控件
         */
        public Builder setPassId(int passId) {
            this.passId = passId;
            return this;
        }

        public NoviceGuide build() {
            return new NoviceGuide(this);
        }
    }
}
