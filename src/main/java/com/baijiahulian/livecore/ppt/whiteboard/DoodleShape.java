/*
 * Records a freehand stroke as raw points plus a smoothed polyline that is used for drawing.
 * appendPoint passes each new point, together with the two before it, through
 * Interpolator.interpolateOnePoint and queues the result, so the smoothed line grows as points
 * arrive. setInterpolatedPoints instead loads a whole stroke at once. calculateRect scans the
 * source point and the raw points for a bounding box. onDraw joins consecutive smoothed points
 * with line segments.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DoodleShape extends Shape {
    //the original points data saved in this doodle
    ConcurrentLinkedQueue<Point> mPoints;
    ConcurrentLinkedQueue<PointF> mInterpolatedPoints;

    public DoodleShape(Paint paint) {
        super(paint);
        mPoints = new ConcurrentLinkedQueue<Point>();
        mInterpolatedPoints = new ConcurrentLinkedQueue<PointF>();
    }

    @Override
    protected boolean isValid() {
        // A stroke needs more than three raw points to count as valid.
        return mPoints.size()>3;
    }

    public ArrayList<Point> getPoints() {
        return new ArrayList<Point>(mPoints);
    }

    /**
     * Appends after any existing points; the queue is not cleared first.
     */
    public void setPoints(ArrayList<Point> points) {
        for(Point point:points){
            mPoints.offer(point);
        }
    }

    public ConcurrentLinkedQueue<Point> getmPoints() {
        return mPoints;
    }

    public ConcurrentLinkedQueue<PointF> getmInterpolatedPoints() {
        return mInterpolatedPoints;
    }

    /**
     * With isInterpolate true, the list is smoothed by interpolateAll, which keeps its first and
     * last points. Otherwise the points are queued as given. An empty list leaves the queue
     * unchanged.
     */
    public void setInterpolatedPoints(ArrayList<PointF> points,boolean isInterpolate) {
        if(points.size()==0){
            return;
        }
        if(isInterpolate){
            ArrayList<PointF> pointFs = Interpolator.interpolateAll(points, Interpolator.DEFAULT_INTERPOLATE_COUNT);
            for(PointF point:pointFs){
                mInterpolatedPoints.offer(point);
            }
        }else{
            for(PointF point:points){
                mInterpolatedPoints.offer(point);
            }
        }
    }

    @Override
    public void setSourcePoint(Point sourcePoint) {
        super.setSourcePoint(sourcePoint);
    }

    @Override
    protected void calculateRect() {
        // The source point is put first so the box always includes the start, even with few raw
        // points.
        ArrayList<Point> mPointsList = new ArrayList<Point>(mPoints);
        mPointsList.add(0,mSourcePoint);
        //get rectangular range
        int max_x = mPointsList.get(0).x;
        int min_x = mPointsList.get(0).x;
        int max_y = mPointsList.get(0).y;
        int min_y =  mPointsList.get(0).y;
        for(Point point:mPointsList){
            if(point.x > max_x){
                max_x = point.x;
            }
            if(point.x < min_x){
                min_x = point.x;
            }
            if(point.y > max_y){
                max_y = point.y;
            }
            if(point.y < min_y){
                min_y = point.y;
            }
        }
        rect.left = min_x;
        rect.right = max_x;
        rect.top = min_y;
        rect.bottom = max_y;
    }


    /**
     * The two most recent raw points; each appendPoint shifts them forward to form a three-point
     * window for smoothing.
     */
    Point prePrevious,previous;

    @Override
    protected void appendPoint(Point point) {
        // The first two raw points have no full window yet, so they are queued unsmoothed as a
        // placeholder.
        if(mPoints.size()<2){
            //the first point,only record
            mInterpolatedPoints.offer(new PointF(point.x,point.y));
        }else if(mPoints.size() == 2){
            //the second point
            mInterpolatedPoints.clear();
            // On the third raw point the placeholder points are discarded and replaced by the
            // smoothed curve through the first three points.
            ArrayList<PointF> pointFs = Interpolator.interpolateOnePoint(prePrevious,previous,point);
            for(PointF x:pointFs){
                mInterpolatedPoints.offer(x);
            }
         }else{
            // Later points add only the smoothed piece for the newest window; interpolateOnePoint
            // drops the end points of each window's result.
            ArrayList<PointF> interpolatePoints = Interpolator.interpolateOnePoint(prePrevious,previous,point);
            for(PointF x:interpolatePoints){
                mInterpolatedPoints.offer(x);
            }
        }
        // Stored after smoothing so the size checks above count only the earlier points.
        mPoints.offer(point);
        prePrevious = previous;
        previous = point;
    }

    @Override
    protected boolean isRefreshCanvasPerDraw() {
        return true;
    }

    @Override
    public void onDraw(Canvas canvas, float ratio,float offsetX,float offsetY) {
        if (mInterpolatedPoints.size() == 0) {
            return;
        }

        // Copies the queue into a list for indexed access with a fixed size.
        ArrayList<PointF> _points = new ArrayList<PointF>(mInterpolatedPoints);
        // Segment i from point i to i+1 takes four slots (x0, y0, x1, y1); e.g. three points give
        // segments in slots 0..3 and 4..7.
        float [] points = new float[_points.size()*4];
        for(int i=0;i<_points.size()-1;i++){
            points[i*4+0] = (_points.get(i).x*ratio + offsetX);
            points[i*4+1] = (_points.get(i).y*ratio + offsetY);
            points[i*4+2] = (_points.get(i+1).x*ratio+ offsetX);
            points[i*4+3] = (_points.get(i+1).y*ratio + offsetY);
        }
        canvas.drawLines(points, getPaint());
    }

    @Override
    public void copyShape(Shape shape) {
        // The queues are shared with the source shape, not copied, so later appends to either
        // shape show in both.
        this.mPoints = ((DoodleShape)shape).getmPoints();
        this.mInterpolatedPoints = ((DoodleShape)shape).getmInterpolatedPoints();
    }
}
