/*
 * Stacks a zoomable image view under a crop border view, both filling this layout, and gives both
 * the same horizontal padding so the crop frame and the image bounds line up. Callers set the
 * bitmap, may change the padding or the single-tap handling through init, and get the cropped
 * result from clip(), which passes the work to the zoom view.
 */
package com.torbetro.hpx.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;

	/**
	 * 这里测试，直接写死了padding值，可以外包，设置
	 */
	private int mHorizontalPadding = 20;


	public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// The zoom view is added first, so the border view is drawn on top of it.
		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);
		
		android.widget.RelativeLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		this.addView(mZoomImageView, lp);
		this.addView(mClipImageView, lp);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		// The default padding is one tenth of the screen width; for example, a screen 1080 pixels
		// wide gives 108 pixels on each side.
		mHorizontalPadding = metrics.widthPixels/10;

		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);

	}

	/**
	 * Replaces the padding set in the constructor on both child views; is_vertical hides the
	 * border overlay, and a null listener leaves tap handling unchanged.
	 */
	public void init(boolean is_vertical, int padding, GestureDetector.OnGestureListener listener) {
		if (is_vertical) mClipImageView.setVisibility(GONE);
		this.mHorizontalPadding = padding;
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);
		// 设置单击回调
		if (listener != null) mZoomImageView.onSingleTap(listener);
	}

	/**
	 * 设置待切割的照片
	 */
	public void setBitmap(final Bitmap bitmap)
	{
		// A null bitmap is ignored, so the previous image stays on screen.
		if (bitmap == null) return;
		mZoomImageView.setImageBitmap(bitmap);
	}
	
	/**
	 * 裁切图片
	 */
	public Bitmap clip() {
		return mZoomImageView.clip();
	}
}
