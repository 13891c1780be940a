/*
 * Shows a pointer marker that follows the latest touch point. appendPoint moves the source point
 * instead of storing a path. onDraw paints two concentric circles at the scaled position. The
 * shape is always valid.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class LaserShape extends Shape {

    private final static float INNER_RADIUS = 10;
    private final static float OUTER_RADIUS = 20;

    public LaserShape(Paint paint) {
        super(paint);
    }

    @Override
    protected void calculateRect() {
        // Resets to an empty rectangle; measureRect's enlargement then makes it 40 by 40 around
        // the origin, not around the marker.
        this.rect = new Rect(0,0,0,0);
    }

    @Override
    protected boolean isValid() {
        return true;
    }

    @Override
    protected void appendPoint(Point point) {
        mSourcePoint = point;
    }

    @Override
    protected boolean isRefreshCanvasPerDraw() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas, float ratio,float offsetX,float offsetY) {
        // The translucent outer circle is drawn first, then alpha goes back to full for the inner
        // dot; the radii are not scaled by ratio.
        mPaint.setAlpha(100);
        canvas.drawCircle(mSourcePoint.x*ratio+offsetX,mSourcePoint.y*ratio+offsetY,OUTER_RADIUS,mPaint);
        mPaint.setAlpha(255);
        canvas.drawCircle(mSourcePoint.x*ratio+offsetX,mSourcePoint.y*ratio+offsetY,INNER_RADIUS,mPaint);
    }


    public Point getCenter(){
        return mSourcePoint;
    }
    @Override
    public void copyShape(Shape shape) {

    }

}
