/*
 * A TextView drawn as a red rounded badge with white 10sp text, hidden until show() is called.
 * When given a target that already has a parent, the constructor puts a new FrameLayout in the
 * target's place, with the same index and layout params, and moves the target and this badge into
 * it. applyLayout then places the badge by gravity and margin inside that container.
 * setBadgePosition and setBadgeMargin each rebuild the badge's layout params, so they can be
 * called at any time after construction.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 依附在目标控件角上的小红点 / 数字角标。构造时把目标控件包进一个 FrameLayout
 */
public class BadgeView extends TextView {

    /**
     * These values are read by applyLayout; any other value falls through to the top-right
     * default.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Padding is added only on the sides, and the minimum size is 8dp in both directions, so
        // an empty badge stays a small round dot and text widens it.
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(8));
        setMinHeight(dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
        // With a null target, the badge is built but not attached anywhere.
        if (target != null) attach(target);
    }

    private void attach(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent is left untouched, and the badge is not placed in any view
        // hierarchy.
        if (parent == null) return;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // The index and layout params are read before removing the target, so the container takes
        // exactly the target's slot and size in the old parent.
        int index = parent.indexOfChild(target);
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, lp);
        container.setId(target.getId() == NO_ID ? NO_ID : View.generateViewId());
        // The target fills the container, so the container keeps the size the target had before.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The badge is added last, so it draws above the target.
        container.addView(this);
        applyLayout();
    }

    private int dp(float value) {
        // Truncated to whole pixels; for example 4dp at density 2.75 gives 11px, and 4dp at
        // density 1.3 gives 5.2, stored as 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void applyLayout() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.START | Gravity.TOP;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.START | Gravity.BOTTOM;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.END | Gravity.BOTTOM;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            default:
                lp.gravity = Gravity.END | Gravity.TOP;
                break;
        }
        // The same margins are set on opposite sides, so one pair of values works for every corner
        // the gravity picks.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        setLayoutParams(lp);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        applyLayout();
    }

    /**
     * 距目标边缘的距离（dp）
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        // Converted to pixels when set, so the arguments are in dp.
        horizontalMargin = dp(horizontal);
        verticalMargin = dp(vertical);
        applyLayout();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void show(boolean animate) {
        show();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void hide(boolean animate) {
        hide();
    }
}
