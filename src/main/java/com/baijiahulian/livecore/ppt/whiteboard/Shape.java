package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * it mainly deal with basic information
 */
public abstract  class Shape {
    public String id;
    //flag for a shape,should be unique
    public String number;

    //used to set brush features(such as: color,alpha etc)
    protected Paint mPaint;

    //used to show the start point of this shape
    protected Point mSourcePoint;

    //used to determine the touch area
    protected Rect rect;

    //mininum touch area
    private final static int MIN_TOUCH_AREA = 40;

    //used to initialize a basic model for shape
    public Shape(Paint paint) {
        // The caller's paint is copied, so later changes to it do not affect this shape. Null
        // gives a default Paint.
        if (paint == null) {
            mPaint = new Paint();
        } else {
            mPaint = new Paint(paint);
        }
        rect = new Rect();
        // Random per instance; copy() overwrites it with the other shape's value.
        number = ShapeUtils.generateNonceStr();
    }

    public void setPaint(Paint paint) {
        mPaint = new Paint(paint);
    }
    public Paint getPaint(){return mPaint;}

    public void setSourcePoint(Point start){
        mSourcePoint = start;
    }

    public Point getSourcePoint(){return  mSourcePoint;}

    public Rect getRect() {
        // Never returns null.
        return rect!=null?rect:new Rect(0,0,0,0);
    }

    //enlarge the size of touch area
    private void enlargeRect(){

        // Example: a width of 10 gets 15 added on each side and becomes 40. Odd gaps lose one to
        // integer division, so a width of 11 ends up as 39.
        if(rect.right - rect.left < MIN_TOUCH_AREA){
            int addon = (MIN_TOUCH_AREA - (rect.right - rect.left))/2;
            rect.left-=addon;
            rect.right+=addon;
        }
        if(rect.bottom - rect.top < MIN_TOUCH_AREA){
            int addon = (MIN_TOUCH_AREA - (rect.bottom - rect.top))/2;
            rect.top-=addon;
            rect.bottom+=addon;
        }

    }

    public void measureRect(){
        // Order matters, because calculateRect rewrites every edge and would undo the enlargement.
        calculateRect();
        enlargeRect();
    }

    //instruction to refresh the state of canvas,override when necessary
    @Deprecated
    protected boolean isRefreshCanvasPerDraw(){
        return false;
    }

    //determine if this shape is valid
    protected abstract boolean isValid();

    //append a point when mPaint a shape,this is determined by the specific shape
    protected abstract void appendPoint(Point point);

    //calulate the range of this rectangle
    protected abstract void calculateRect();

    //on draw
    public abstract void onDraw(Canvas canvas, float ratio,float offsetX,float offsetY);

    //copy the fields specific to this shape type from another shape
    public abstract void copyShape(Shape shape);

    //this is the common part of copy method
    public void copy(Shape shape){
        this.id = shape.id;
        this.number = shape.number;
        // The other shape's Paint object is shared here, unlike setPaint, which copies it.
        this.mPaint = shape.getPaint();
        this.mSourcePoint = shape.getSourcePoint();
        // copyShape runs after the common fields are set, and measureRect last, so the touch rect
        // is built from the copied source point and size.
        copyShape(shape);
        measureRect();
    }
}
