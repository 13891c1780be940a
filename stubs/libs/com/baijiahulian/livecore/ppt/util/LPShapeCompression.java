// Stand-in for LPShapeCompression of the BaiJiaYun live SDK: packs doodle points (page ratios) into one short string and back.
package com.baijiahulian.livecore.ppt.util;

import android.graphics.PointF;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public class LPShapeCompression {
    public static String compression(ArrayList<PointF> points) {
        StringBuilder builder = new StringBuilder();
        for (PointF point : points) {
            if (builder.length() > 0) builder.append(';');
            builder.append(String.format(Locale.US, "%.4f,%.4f", point.x, point.y));
        }
        return builder.toString();
    }

    public static ArrayList<PointF> unCompression(String text) {
        ArrayList<PointF> points = new ArrayList<>();
        if (TextUtils.isEmpty(text)) return points;
        for (String pair : text.split(";")) {
            String[] xy = pair.split(",");
            if (xy.length == 2) points.add(new PointF(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])));
        }
        return points;
    }
}
