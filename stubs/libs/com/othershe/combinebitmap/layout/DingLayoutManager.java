// Stand-in for CombineBitmap (com.othershe.combinebitmap): DingTalk-style group avatar, up to four images in a circle.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class DingLayoutManager {

    /** The cell (in a size x size square) of image index when count images share the circle. */
    public Rect cell(int index, int count, int size, int gap) {
        int half = (size - gap) / 2;
        int right = half + gap;
        if (count == 1) {
            return new Rect(0, 0, size, size);
        }
        if (count == 2) {
            return index == 0 ? new Rect(0, 0, half, size) : new Rect(right, 0, size, size);
        }
        if (count == 3) {
            return index == 0 ? new Rect(0, 0, half, size)
                    : index == 1 ? new Rect(right, 0, size, half) : new Rect(right, right, size, size);
        }
        int left = index % 2 == 0 ? 0 : right;
        int top = index < 2 ? 0 : right;
        return new Rect(left, top, left + half, top + half);
    }

    public Bitmap combineBitmap(int size, int gap, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path circle = new Path();
        circle.addOval(new RectF(0, 0, size, size), Path.Direction.CW);
        canvas.clipPath(circle);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int count = Math.min(4, bitmaps.length);
        for (int i = 0; i < count; i++) {
            Rect dst = cell(i, count, size, gap);
            Bitmap b = bitmaps[i];
            // centre-crops the image to the cell's shape
            float scale = Math.max((float) dst.width() / b.getWidth(), (float) dst.height() / b.getHeight());
            int srcW = (int) (dst.width() / scale);
            int srcH = (int) (dst.height() / scale);
            int srcX = (b.getWidth() - srcW) / 2;
            int srcY = (b.getHeight() - srcH) / 2;
            canvas.drawBitmap(b, new Rect(srcX, srcY, srcX + srcW, srcY + srcH), dst, paint);
        }
        return result;
    }
}
