/*
 * Models a rectangle drag the same way as the ellipse shape, storing the signed offset from the
 * source point as width and height. onDraw strokes the outline between the scaled corners. When a
 * fill color string is set, it also builds a fill paint and draws a second rectangle inset by half
 * the padding on each side.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

public class RectShape extends Shape {
    //used to draw
    private int width;
    private int height;

    //fill style of rect: DEFAULT VALUE (null)->(pure stroking)
    private String fillStyle;

    //padding of fill style
    private float fillPadding;

    //alpha of fill style
    private Float fillAlpha;

    //brush for pure filling
    private Paint fillPaint;

    public RectShape(Paint paint) {
        super(paint);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * fillStyle goes to Color.parseColor at draw time. fillAlpha is a fraction from 0 to 1, scaled
     * to 0..255; null keeps the alpha of the parsed color.
     */
    public RectShape(Paint paint,float fillPadding,String fillStyle,Float fillAlpha){
        super(paint);
        this.fillPadding = fillPadding;
        this.fillStyle = fillStyle;
        this.fillAlpha = fillAlpha;
        mPaint.setStyle(Paint.Style.STROKE);
    }


    @Override
    protected void calculateRect() {
        this.rect.left = mSourcePoint.x;
        this.rect.right= mSourcePoint.x+width;
        this.rect.top = mSourcePoint.y;
        this.rect.bottom = mSourcePoint.y+height;
        // Normalizes a leftward or upward drag so left is at most right and top at most bottom.
        this.rect.sort();
    }

    public int getWidth(){
        return  width;
    }

    public int getHeight(){
        return height;
    }

    /**
     * The setters bypass appendPoint; the hit rectangle changes only when measureRect runs.
     */
    public void setHeight(int height){
        this.height = height;
    }

    public void setWidth(int width){
        this.width = width;
    }

    @Override
    protected boolean isValid() {
        return width!=0 && height!=0;
    }

    @Override
    protected void appendPoint(Point point) {
        //TODO: 增大方框的区域判定大小
        width = point.x - mSourcePoint.x;
        height = point.y - mSourcePoint.y;
    }

    @Override
    protected boolean isRefreshCanvasPerDraw() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas, float ratio,float offsetX,float offsetY) {
        int sX = (int)(mSourcePoint.x * ratio + offsetX);
        int sY = (int)(mSourcePoint.y * ratio + offsetY);
        int tX = (int)((mSourcePoint.x + width) * ratio + offsetX);
        int tY = (int)((mSourcePoint.y + height) * ratio + offsetY);
        canvas.drawRect(sX,sY,tX,tY,mPaint);

        // puring filling
        if(fillStyle!=null){
            // A new fill paint is built on every draw call.
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setDither(true);
            fillPaint.setColor(Color.parseColor(fillStyle));
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            if(fillAlpha!=null){
                fillPaint.setAlpha((int)(fillAlpha*255));
            }
            // signum moves each fill edge toward the inside whichever way the drag went. E.g. with
            // ratio 1, no offset, source x 100, width -50 and padding 10, the fill spans 95 to 55
            // instead of 100 to 50. Padding is not scaled by ratio.
            int sFX = (int)(mSourcePoint.x * ratio + offsetX + Math.signum(width) * fillPadding/2);
            int sFY = (int)(mSourcePoint.y * ratio + offsetY + Math.signum(height) * fillPadding/2);
            int tFX = (int)((mSourcePoint.x + width) * ratio + offsetX - Math.signum(width) * fillPadding/2);
            int tFY = (int)((mSourcePoint.y + height) * ratio + offsetY - Math.signum(height) * fillPadding/2);
            canvas.drawRect(sFX,sFY,tFX,tFY,fillPaint);
        }
    }

    @Override
    public void copyShape(Shape shape) {
        // Only the size is copied; copy supplies the source point and remeasures afterward.
        this.width = ((RectShape)shape).getWidth();
        this.height = ((RectShape)shape).getHeight();
    }

}
