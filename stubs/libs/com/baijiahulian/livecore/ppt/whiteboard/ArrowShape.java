// Stand-in for ArrowShape of the BaiJiaYun live SDK whiteboard: a line from the source point to an end point with a head at the end.
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class ArrowShape extends Shape {
    private static final double HEAD_ANGLE = Math.PI / 6;
    private static final float HEAD_LENGTH = 30;

    private int ex;
    private int ey;
    private final float[] head = new float[4];

    public ArrowShape(Paint paint) {
        super(paint);
    }

    public int getEx() {
        return ex;
    }

    public void setEx(int ex) {
        this.ex = ex;
    }

    public int getEy() {
        return ey;
    }

    public void setEy(int ey) {
        this.ey = ey;
    }

    /** Works out the two ends of the head from the line's direction. */
    public void measureArrow() {
        double angle = Math.atan2(ey - mSourcePoint.y, ex - mSourcePoint.x);
        head[0] = (float) (ex - HEAD_LENGTH * Math.cos(angle - HEAD_ANGLE));
        head[1] = (float) (ey - HEAD_LENGTH * Math.sin(angle - HEAD_ANGLE));
        head[2] = (float) (ex - HEAD_LENGTH * Math.cos(angle + HEAD_ANGLE));
        head[3] = (float) (ey - HEAD_LENGTH * Math.sin(angle + HEAD_ANGLE));
        measureRect();
    }

    @Override
    protected boolean isValid() {
        return mSourcePoint != null && (mSourcePoint.x != ex || mSourcePoint.y != ey);
    }

    @Override
    protected void appendPoint(Point point) {
        ex = point.x;
        ey = point.y;
        measureArrow();
    }

    @Override
    protected void calculateRect() {
        rect.set(Math.min(mSourcePoint.x, ex), Math.min(mSourcePoint.y, ey),
                Math.max(mSourcePoint.x, ex), Math.max(mSourcePoint.y, ey));
    }

    @Override
    public void onDraw(Canvas canvas, float ratio, float offsetX, float offsetY) {
        float x = ex * ratio + offsetX;
        float y = ey * ratio + offsetY;
        canvas.drawLine(mSourcePoint.x * ratio + offsetX, mSourcePoint.y * ratio + offsetY, x, y, mPaint);
        canvas.drawLine(x, y, head[0] * ratio + offsetX, head[1] * ratio + offsetY, mPaint);
        canvas.drawLine(x, y, head[2] * ratio + offsetX, head[3] * ratio + offsetY, mPaint);
    }

    @Override
    public void copyShape(Shape shape) {
        if (shape instanceof ArrowShape) {
            ex = ((ArrowShape) shape).ex;
            ey = ((ArrowShape) shape).ey;
            System.arraycopy(((ArrowShape) shape).head, 0, head, 0, head.length);
        }
    }
}
