/*
 * Shows a bitmap through one matrix that pinch and drag gestures change, keeping the image
 * covering the square crop frame. clip() cuts that square out of what is drawn. setImageBitmap
 * clears the initialized flag, so the next layout fits and centres the new image; after that only
 * gestures move it.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放、拖动的图片，用于在裁剪框中选取区域；clip() 返回裁剪框内的正方形图片
 */
public class ClipZoomImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnGestureListener mSingleTapListener;
    private int mHorizontalPadding;
    private boolean initialized;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the pinch focus, so the point between the fingers stays put. The
                // factor is relative to the previous event, not the gesture start.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepInFrame();
                setImageMatrix(mMatrix);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous minus the current position, so negating
                // them moves the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                keepInFrame();
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return mSingleTapListener != null && mSingleTapListener.onSingleTapUp(e);
            }
        });
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    /**
     * 单击回调
     */
    public void onSingleTap(GestureDetector.OnGestureListener listener) {
        mSingleTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Without this reset, onLayout would keep the old matrix for the new bitmap.
        initialized = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        // Waits for a drawable and a measured width, since the frame side depends on the width.
        if (initialized || d == null || getWidth() == 0) return;
        // 让图片至少铺满裁剪框并居中
        float side = getWidth() - 2f * mHorizontalPadding;
        // The larger ratio makes both sides reach the frame. Example: a 2000 × 1000 image and a
        // 1000 px frame give max(0.5, 1.0) = 1.0.
        float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
        // The scale never drops below the one that fits the whole image inside the view. For a
        // 1080 × 1920 view that is 0.54, so 1.0 stays.
        scale = Math.max(scale, Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight()));
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(mMatrix);
        initialized = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch is in progress, so two-finger moves don't also drag.
        // Every event is consumed.
        if (!mScaleDetector.isInProgress()) mGestureDetector.onTouchEvent(event);
        return true;
    }

    private RectF frame() {
        float side = getWidth() - 2f * mHorizontalPadding;
        float top = (getHeight() - side) / 2;
        return new RectF(mHorizontalPadding, top, mHorizontalPadding + side, top + side);
    }

    /**
     * 图片不能移出裁剪框
     */
    private void keepInFrame() {
        Drawable d = getDrawable();
        if (d == null) return;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        RectF frame = frame();
        // If the image has become smaller than the frame in either direction, it is scaled about
        // the frame centre by the larger shortfall ratio so it covers the frame again. The bounds
        // are then remapped.
        if (rect.width() < frame.width() || rect.height() < frame.height()) {
            float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
            mMatrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        float dx = 0;
        float dy = 0;
        // Each shift closes a gap between an image edge and the frame. An image that covers the
        // frame can have a gap on only one side of each axis.
        if (rect.left > frame.left) dx = frame.left - rect.left;
        if (rect.right < frame.right) dx = frame.right - rect.right;
        if (rect.top > frame.top) dy = frame.top - rect.top;
        if (rect.bottom < frame.bottom) dy = frame.bottom - rect.bottom;
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * 裁剪框内的图片
     */
    public Bitmap clip() {
        // Draws the whole view, matrix included, into a bitmap. Each size is at least 1 because
        // createBitmap rejects zero, as happens before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        RectF frame = frame();
        int side = Math.max((int) frame.width(), 1);
        int top = Math.max((int) frame.top, 0);
        int left = Math.max((int) frame.left, 0);
        // Clamping keeps the square inside the rendered bitmap, and the max with 1 keeps the size
        // valid when the frame has no area.
        side = Math.min(side, Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(side, 1), Math.max(side, 1));
    }
}
