/*
 * Converts whiteboard shapes between the broadcast model and drawable Shape objects. The model
 * stores positions and sizes as string ratios of the board, while Shape objects hold pixels.
 * getShapeFromModel multiplies each ratio by the board width or height and builds a Paint plus the
 * matching Shape subclass. getModelFromShape divides pixel values back into four-decimal ratio
 * strings and writes colors as six-digit hex. Doodle points travel either compressed through
 * LPShapeCompression (encodeType 2) or as a JSON list of string coordinate pairs, and a round trip
 * lands on the same pixels only if both calls get the same board size.
 */
package com.baijiahulian.livecore.ppt.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;
import com.baijiahulian.livecore.ppt.whiteboard.ArrowShape;
import com.baijiahulian.livecore.ppt.whiteboard.DoodleShape;
import com.baijiahulian.livecore.ppt.whiteboard.LaserShape;
import com.baijiahulian.livecore.ppt.whiteboard.RectShape;
import com.baijiahulian.livecore.ppt.whiteboard.Shape;
import com.baijiahulian.livecore.ppt.whiteboard.TextShape;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 *
 * 白板转换类，将广播实体与白板实体相互转换
 */

@SuppressLint("DefaultLocale")
public class LPShapeConverter {


    /**
     * Returns null when the model, its name or its number is missing, and also for any name the
     * switch does not handle. Ratios become pixels by multiplying and truncating: x "0.25" on an
     * 800-pixel board gives 200. Numeric fields go through Float.parseFloat, so a missing or
     * malformed value throws here unless a branch catches it.
     */
    public static Shape getShapeFromModel(LPShapeModel shapeModel, int width, int height) {
        if (shapeModel == null || shapeModel.name == null || shapeModel.number == null) return null;
        Shape shape = null;
        Paint paint = new Paint();
        switch (shapeModel.name) {
            case Rect:
                paint.setAntiAlias(true);
                paint.setDither(true);
                if (shapeModel.strokeAlpha != null) {
                    paint.setAlpha(0);
                }
                // The Rect line width is used as pixels as given, not scaled by the board size.
                paint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                try {
                    // An unparseable stroke color is logged and replaced by a fixed fallback
                    // instead of aborting the shape.
                    paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                } catch (IllegalArgumentException e) {
                    paint.setColor(Color.parseColor("#00000000"));
                    e.printStackTrace();
                }
                shape = new RectShape(paint,
                        Float.parseFloat(shapeModel.lineWidth),
                        shapeModel.fillStyle,
                        shapeModel.fillAlpha);
                shape.setSourcePoint(new Point((int) (Float.parseFloat(shapeModel.x) * width),
                        (int) (Float.parseFloat(shapeModel.y) * height)));
                ((RectShape) shape).setWidth((int) (Float.parseFloat(shapeModel.width) * width));
                ((RectShape) shape).setHeight((int) (Float.parseFloat(shapeModel.height) * height));

                break;
            case Doodle:
                paint.setAntiAlias(true);
                paint.setDither(true);
                // As with Rect, the line width is not scaled; when strokeStyle is empty the Paint
                // keeps its default color.
                paint.setStrokeWidth(Float.parseFloat(shapeModel.lineWidth));
                if (!TextUtils.isEmpty(shapeModel.strokeStyle)) {
                    paint.setColor(Color.parseColor(shapeModel.strokeStyle));
                }
                shape = new DoodleShape(paint);
                shape.setSourcePoint(new Point((int) (Float.parseFloat(shapeModel.x) * width),
                        (int) (Float.parseFloat(shapeModel.y) * height)));
                // pPs keeps the exact scaled floats for interpolation, and pS holds the same
                // points truncated to whole pixels.
                ArrayList<PointF> pPs = new ArrayList<>();
                ArrayList<Point> pS = new ArrayList<>();
                //原有的压缩
                if (shapeModel.encodeType == 2) {
                    ArrayList<PointF> tempPointF = LPShapeCompression.unCompression(shapeModel.points);
                    for (PointF p : tempPointF) {
                        PointF pf = new PointF();
                        pf.x = p.x * width;
                        pf.y = p.y * height;
                        pPs.add(pf);
                        pS.add(new Point((int) pf.x, (int) pf.y));
                    }
                } else {
                    // Any parse failure is only logged: points read before it are kept, and the
                    // doodle is still returned, possibly with no points.
                    try {
                        ArrayList<LPShapeModel.ShapePoint> list = LPJsonUtils.gson.fromJson(shapeModel.points, new TypeToken<ArrayList<LPShapeModel.ShapePoint>>() {
                        }.getType());
                        for (LPShapeModel.ShapePoint strPoint : list) {
                            PointF pointF = new PointF();
                            pointF.x = Float.parseFloat(strPoint.x) * width;
                            pointF.y = Float.parseFloat(strPoint.y) * height;
                            pPs.add(pointF);
                            pS.add(new Point((int) pointF.x, (int) pointF.y));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ((DoodleShape) shape).setPoints(pS);
                ((DoodleShape) shape).setInterpolatedPoints(pPs, shapeModel.smooth);
                break;
            case Arrow:
                paint.setAntiAlias(true);
                paint.setDither(true);
                // Arrow thickness and text size are ratios of the board width, unlike the Rect and
                // Doodle line widths. For example, 0.005 on an 800-pixel board gives a 4-pixel
                // stroke.
                paint.setStrokeWidth(Float.parseFloat(shapeModel.thickness) * width);
                paint.setColor(Color.parseColor(shapeModel.fillStyle));
                shape = new ArrowShape(paint);
                shape.setSourcePoint(new Point((int) (Float.parseFloat(shapeModel.x) * width),
                        (int) (Float.parseFloat(shapeModel.y) * height)));
                ((ArrowShape) shape).setEx((int) (Float.parseFloat(shapeModel.endX) * width));
                ((ArrowShape) shape).setEy((int) (Float.parseFloat(shapeModel.endY) * height));
                ((ArrowShape) shape).measureArrow();

                break;
            case Text:
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setTextSize(Float.parseFloat(shapeModel.fontSize) * width);
                paint.setColor(Color.parseColor(shapeModel.fillStyle));
                shape = new TextShape(paint);
                shape.setSourcePoint(new Point((int) (Float.parseFloat(shapeModel.x) * width),
                        (int) (Float.parseFloat(shapeModel.y) * height)));
                ((TextShape) shape).setText(shapeModel.text);

                break;
            case Point:
                paint.setAntiAlias(true);
                paint.setDither(true);
                // Laser points ignore the model's colors and use a fixed opaque red.
                paint.setColor(0xffff0000);
                shape = new LaserShape(paint);
                shape.setSourcePoint(new Point((int) (Float.parseFloat(shapeModel.x) * width),
                        (int) (Float.parseFloat(shapeModel.y) * height)));

                break;
        }
        // id and number are copied only when a shape was built.
        if (shape != null) {
            shape.id = shapeModel.id;
            shape.number = shapeModel.number;
        }
        return shape;
    }

    /**
     * Fills the common fields for every shape, then adds the subclass fields. lineWidth is the
     * truncated pixel stroke width, not a ratio, and strokeAlpha is always 1.0.
     */
    public static LPShapeModel getModelFromShape(Shape shape, int width, int height, int encodeType) {
        LPShapeModel shapeModel = new LPShapeModel();
        shapeModel.id = shape.id;
        shapeModel.number = shape.number;
        shapeModel.x = getFormattedRatio(shape.getSourcePoint().x, width);
        shapeModel.y = getFormattedRatio(shape.getSourcePoint().y, height);
        shapeModel.lineWidth = String.valueOf((int) shape.getPaint().getStrokeWidth());
        shapeModel.strokeStyle = getColorHex(shape.getPaint().getColor());
        shapeModel.strokeAlpha = 1.0f;
        if (shape instanceof RectShape) {
            shapeModel.name = LPConstants.ShapeType.Rect;
            shapeModel.width = getFormattedRatio(((RectShape) shape).getWidth(), width);
            shapeModel.height = getFormattedRatio(((RectShape) shape).getHeight(), height);

        } else if (shape instanceof DoodleShape) {
            shapeModel.name = LPConstants.ShapeType.Doodle;
            //平滑处理
            shapeModel.smooth = true;
            ArrayList<Point> points = ((DoodleShape) shape).getPoints();
            // The argument and the stored value are inverted. An argument of 0 compresses and
            // stores encodeType 2; any other argument stores a JSON list with encodeType 0, which
            // getShapeFromModel reads in its non-2 branch. For example, point (200,150) on an
            // 800×600 board becomes "0.2500","0.2500".
            if (encodeType == 0) {
                ArrayList<PointF> pointFs = new ArrayList<>();
                for (Point point : points) {
                    pointFs.add(new PointF(point.x / (float) width, point.y / (float) height));
                }
                shapeModel.encodeType = 2;
                //生成字符串
                shapeModel.points = LPShapeCompression.compression(pointFs);
            } else {
                ArrayList<LPShapeModel.ShapePoint> formattedRationingFs = new ArrayList<>();
                for (Point point : points) {
                    formattedRationingFs.add(new LPShapeModel.ShapePoint(getFormattedRatio(point.x, width), getFormattedRatio(point.y, height)));
                }
                shapeModel.encodeType = 0;
                //生成字符串
                shapeModel.points = LPJsonUtils.gson.toJson(formattedRationingFs);
            }
        } else if (shape instanceof ArrowShape) {
            shapeModel.name = LPConstants.ShapeType.Arrow;
            shapeModel.endX = getFormattedRatio(((ArrowShape) shape).getEx(), width);
            shapeModel.endY = getFormattedRatio(((ArrowShape) shape).getEy(), height);
            shapeModel.fillStyle = getColorHex(shape.getPaint().getColor());
            // The stroke is truncated to whole pixels before becoming a ratio of the width, so a
            // 4.6-pixel stroke on 800 pixels is stored as "0.0050".
            shapeModel.thickness = getFormattedRatio((int) shape.getPaint().getStrokeWidth(), width);

        } else if (shape instanceof TextShape) {
        } else if (shape instanceof LaserShape) {
        }
        return shapeModel;
    }

    /**
     * Four decimals: 200 over 800 gives "0.2500". The default locale is used, which the
     * class-level DefaultLocale suppression permits.
     */
    private static String getFormattedRatio(int x, int y) {
        return String.format("%.4f", (float) x / (float) y);
    }

    /**
     * Used for stroke and arrow fill colors. The alpha byte is discarded, so when Color.parseColor
     * reads the six-digit result back, the color comes out opaque.
     */
    private static String getColorHex(int color) {
        StringBuilder asHexStringBuffer = new StringBuilder();
        // "%08x" always yields eight digits with alpha first. Dropping the first two
        // keeps RGB, e.g. 0xffff0000 gives "#ff0000".
        String alphaRGB = String.format("%08x", color);
        asHexStringBuffer.append("#").append(alphaRGB.substring(2));
        return asHexStringBuffer.toString();
    }
}
