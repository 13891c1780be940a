/*
 * Adds pinch zoom on top of the multi-touch drag and fling. A ScaleGestureDetector sees every
 * event first and reports the scale factor and focus point to the same listener; the event then
 * goes on to the drag logic.
 */
package com.torbetro.hpx.activity.picture_viewer.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 在拖动、滑动之外加上双指捏合缩放
 */
public class FroyoGestureDetectors extends EclairGestureDetectors {
	private final ScaleGestureDetector mDetector;

	public FroyoGestureDetectors(Context context) {
		super(context);
		mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scaleFactor = detector.getScaleFactor();
				// A NaN or infinite factor is skipped and no onScale callback is sent.
				if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
					return false;
				}
				mListener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean isScaling() {
		// True only while a pinch is in progress.
		return mDetector.isInProgress();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
