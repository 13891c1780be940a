/*
 * Builds shapes by type and makes random identifiers for them. createShape maps each type constant
 * to its shape class and falls back to a freehand doodle for any other type. generateNonceStr puts
 * the current time in milliseconds after seven random lowercase letters or digits.
 */
package com.baijiahulian.livecore.ppt.whiteboard;

import android.graphics.Paint;

import com.baijiahulian.livecore.context.LPConstants;

import java.util.Random;

public class ShapeUtils {
    public static Shape createShape(LPConstants.ShapeType shapeType,Paint paint){
        Shape shape = null;
        switch (shapeType){
            case Doodle:
                shape = new DoodleShape(paint);
                break;
            case Rect:
                shape = new RectShape(paint);
                break;
            case Arrow:
                shape = new ArrowShape(paint);
                break;
            case Text:
                shape = new TextShape(paint);
                break;
            case Point:
                shape = new LaserShape(paint);
                break;
            default:
                shape = new DoodleShape(paint);
                break;
        }
        return  shape;
    }

    public static String generateNonceStr() {
        return getRandomString(7)+System.currentTimeMillis();
    }

    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyz1234567890";
        Random random=new Random();
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<length;i++){
            // nextInt(36) matches the 36-character alphabet, so every index is in range.
            int number=random.nextInt(36);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }
}
