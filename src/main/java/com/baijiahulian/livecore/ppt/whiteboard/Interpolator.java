/*
 * Smooths polylines by corner cutting. Each pass replaces every interior point with two points a
 * third of the way along its neighboring segments, and the method recurses for count passes.
 * interpolate also moves the end points a third of the way inward, while interpolateAll keeps them
 * fixed. interpolateOnePoint runs interpolate on a short window and trims the two outer results;
 * DoodleShape calls it for each new three-point window.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

/**
 * 通过多次按1/3、2/3比例切角细分来平滑点序列
 */
public class Interpolator {
    /**
     * A float, so 1/N and 2/N divide as 1/3 and 2/3 instead of truncating to zero.
     */
    private static final float N=3;
    public static final int DEFAULT_INTERPOLATE_COUNT = 3;
    /**
     * Needs at least two points. Each pass turns n points into 2(n-2)+2 = 2n-2, e.g. 3 points
     * become 4, then 6, then 10 after three passes.
     */
    public static ArrayList<PointF> interpolate(ArrayList<PointF> points,int count){
        if(count==0){
            return points;
        }
        ArrayList<PointF> interpolatedPoints = new ArrayList<PointF>();
        for(int i=1;i<points.size()-1;i++){
            // With neighbor x values 0 and 3 this gives 2, two thirds of the way from the previous
            // point to the current one.
            float tempX1 = (1/N) * points.get(i-1).x + (2/N) * points.get(i).x ;
            float tempY1 = (1/N) * points.get(i-1).y + (2/N) * points.get(i).y;

            float tempX2 = points.get(i).x + (1/N) * (points.get(i+1).x-points.get(i).x);
            float tempY2 = points.get(i).y + (1/N) * (points.get(i+1).y-points.get(i).y);

            interpolatedPoints.add(new PointF(tempX1,tempY1));
            interpolatedPoints.add(new PointF(tempX2,tempY2));
        }
        // The first output point lies a third of the way from points[0] toward points[1], so the
        // start point itself is not kept.
        float tempYOffLeft = (2/N) * points.get(0).y + (1/N) * points.get(1).y;
        float tempXOffLeft = (2/N) * points.get(0).x + (1/N) * points.get(1).x ;
        interpolatedPoints.add(0,new PointF(tempXOffLeft,tempYOffLeft));

        PointF lastPoint = points.get(points.size()-1);
        PointF lastSecondPoint = points.get(points.size()-2);
        float tempOutRightLeft = (2/N) * lastPoint.x + (1/N) * lastSecondPoint.x;
        float tempOutRightTop = (2/N) * lastPoint.y + (1/N) * lastSecondPoint.y;
        interpolatedPoints.add(new PointF(tempOutRightLeft,tempOutRightTop));
        return interpolate(interpolatedPoints,count-1);
    }

    //interpolate only a point
    public static ArrayList<PointF> interpolateOnePoint(Point... points){
        ArrayList<PointF> pointFs = new ArrayList<PointF>();
        for (Point point:points){
            pointFs.add(new PointF(point.x,point.y));
        }
        if(points.length<3){
            return pointFs;
        }else{
            ArrayList<PointF> interpolatedPointF = interpolate(pointFs,DEFAULT_INTERPOLATE_COUNT);
            interpolatedPointF.remove(0);
            interpolatedPointF.remove(interpolatedPointF.size()-1);
            return interpolatedPointF;
        }
    }

    /**
     * Same cutting as interpolate, but the first and last input points are copied through
     * unchanged on every pass.
     */
    public static ArrayList<PointF> interpolateAll(ArrayList<PointF> points,int count){
        if(count == 0){
            return points;
        }
        ArrayList<PointF> interpolatedPoints = new ArrayList<PointF>();
        interpolatedPoints.add(points.get(0));
        for(int i=1;i<points.size()-1;i++){
            // Same value as the interpolate formula, written as an offset from the previous point.
            float tempX1 = points.get(i-1).x + (2/N) * (points.get(i).x - points.get(i-1).x) ;
            float tempY1 = points.get(i-1).y + (2/N) * (points.get(i).y - points.get(i-1).y) ;

            float tempX2 = points.get(i).x + (1/N) * (points.get(i+1).x - points.get(i).x);
            float tempY2 = points.get(i).y + (1/N) * (points.get(i+1).y - points.get(i).y);

            interpolatedPoints.add(new PointF(tempX1,tempY1));
            interpolatedPoints.add(new PointF(tempX2,tempY2));
        }
        interpolatedPoints.add(points.get(points.size()-1));

        return interpolateAll(interpolatedPoints,count-1);
    }
}
