/*
 * Models an ellipse drag. The source point is one corner. appendPoint stores the signed offset of
 * the latest point as width and height, so each move replaces the size rather than adding to it.
 * calculateRect turns that size into a normalized hit rectangle. onDraw scales and offsets both
 * corners into view space and strokes the oval inscribed between them.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

public class CircleShape extends Shape {
    //used to draw the ovalRect of this oval
    private int width;
    private int height;

    public CircleShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void calculateRect() {
        this.rect.left = mSourcePoint.x;
        this.rect.right= mSourcePoint.x+width;
        this.rect.top = mSourcePoint.y;
        this.rect.bottom = mSourcePoint.y+height;
        // sort swaps edges when the drag went left or up; e.g. source x 100 with width -30 gives
        // left 100, right 70, sorted to 70..100.
        this.rect.sort();
    }

    @Override
    protected boolean isValid() {
        // A tap without a drag leaves a zero dimension, so the shape counts as invalid.
        return width!=0 && height!=0;
    }

    @Override
    protected void appendPoint(Point point) {
        //TODO: 增大圆圈的区域判定大小
        width = point.x - mSourcePoint.x;
        height = point.y - mSourcePoint.y;
    }

    @Override
    protected boolean isRefreshCanvasPerDraw() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas, float ratio, float offsetX, float offsetY) {
        // Each corner is mapped on its own; with ratio 2, offsetX 10, source x 5 and width 3, the
        // oval spans x 20 to 26.
        int sX = (int)(mSourcePoint.x * ratio + offsetX);
        int sY = (int)(mSourcePoint.y * ratio + offsetY);
        int tX = (int)((mSourcePoint.x + width) * ratio + offsetX);
        int tY = (int)((mSourcePoint.y + height) * ratio + offsetY);
        RectF oval = new RectF();
        oval.left = sX;
        oval.top = sY;
        oval.right = tX;
        oval.bottom = tY;
        canvas.drawOval(oval, mPaint);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public void copyShape(Shape shape) {
        // Only the size is copied here; copy supplies the source point and remeasures afterward.
        this.width = ((CircleShape) shape).getWidth();
        this.height = ((CircleShape) shape).getHeight();
    }


}
