/*
 * Creates a BadgeView on a target view, placed at its top-right with a 1,1 margin and text size 6.
 */
package com.torbetro.hpx.util;

import android.content.Context;
import android.view.View;

import com.torbetro.hpx.view.BadgeView;

/**
 * 生成右上角小红点
 */
public class BadgeViewFactory {

    public static BadgeView create(Context context, View target) {
        BadgeView badgeView = new BadgeView(context, target);
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badgeView.setBadgeMargin(1, 1);
        badgeView.setTextSize(6);
        return badgeView;
    }
}
