// Stand-in for LPShapeModel of the BaiJiaYun live SDK: a whiteboard shape as the room's messages carry it, coordinates as ratios of the page.
package com.baijiahulian.livecore.models;

import com.baijiahulian.livecore.context.LPConstants;

public class LPShapeModel {
    public String id;
    public String number;
    public LPConstants.ShapeType name;
    public String x;
    public String y;
    public String width;
    public String height;
    public String endX;
    public String endY;
    public String lineWidth;
    public String thickness;
    public String strokeStyle;
    public Float strokeAlpha;
    public String fillStyle;
    public Float fillAlpha;
    public String fontSize;
    public String text;
    public String points;
    public int encodeType;
    public boolean smooth;

    public static class ShapePoint {
        public String x;
        public String y;

        public ShapePoint(String x, String y) {
            this.x = x;
            this.y = y;
        }
    }
}
