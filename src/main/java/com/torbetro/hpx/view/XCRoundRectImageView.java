/*
 * Only a constructor over RoundCornerImageView, so all rounding and drawing comes from the parent
 * unchanged.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;

import com.torbetro.hpx.view.round.RoundCornerImageView;

/**
 * 圆角图片（同 RoundCornerImageView）
 */
public class XCRoundRectImageView extends RoundCornerImageView {

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
