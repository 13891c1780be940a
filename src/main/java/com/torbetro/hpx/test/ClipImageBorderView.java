/*
 * Draws the crop overlay. The square's side is the width minus twice the horizontal padding, and
 * it is centred vertically and framed by a white stroke. Four translucent dark rectangles cover
 * the rest. ClipZoomImageView.frame() computes the same square from its own padding, so both need
 * the same value to line up.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框：中间正方形区域透明并描白边，四周半透明遮罩
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mBorderWidth;

    public ClipImageBorderView(Context context) {
        super(context);
        // The stroke is one density unit, truncated: 1 px at density 1.5 and 3 px at 3.0.
        mBorderWidth = (int) (context.getResources().getDisplayMetrics().density);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int side = width - 2 * mHorizontalPadding;
        // Example: 1080 × 1920 with padding 40 gives side 1000 and top 460, so the square spans
        // rows 460 to 1460.
        int top = (height - side) / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#aa000000"));
        canvas.drawRect(0, 0, width, top, mPaint);
        canvas.drawRect(0, top + side, width, height, mPaint);
        canvas.drawRect(0, top, mHorizontalPadding, top + side, mPaint);
        canvas.drawRect(width - mHorizontalPadding, top, width, top + side, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderWidth);
        canvas.drawRect(mHorizontalPadding, top, width - mHorizontalPadding, top + side, mPaint);
    }
}
