/*
 * Turns one pointer's MotionEvents into drag and fling callbacks on an OnGestureListener. A drag
 * starts only after the pointer moves at least the touch slop; from then on, each move reports the
 * delta since the last report. On up, a VelocityTracker fed during the drag decides whether a
 * fling is reported. Subclasses choose which pointer is read by overriding getActiveX and
 * getActiveY.
 */
package com.torbetro.hpx.activity.picture_viewer.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 单指手势：拖动和滑动（fling），不支持缩放
 */
public class CupcakeGestureDetectors implements GestureDetectors {

	/**
	 * Must be set through setOnGestureListener before a drag begins, because move and up events
	 * call it without a null check.
	 */
	protected OnGestureListener mListener;
	protected final float mTouchSlop;
	protected final float mMinimumVelocity;

	protected float mLastTouchX;
	protected float mLastTouchY;
	private VelocityTracker mVelocityTracker;
	private boolean mIsDragging;

	public CupcakeGestureDetectors(Context context) {
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mTouchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public void setOnGestureListener(OnGestureListener listener) {
		mListener = listener;
	}

	/**
	 * Hooks for reading the pointer position. Here they read the first pointer; subclasses read
	 * the active one.
	 */
	float getActiveX(MotionEvent ev) {
		return ev.getX();
	}

	float getActiveY(MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isScaling() {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				// A tracker is obtained on each down and recycled on up or cancel.
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(ev);
				mLastTouchX = getActiveX(ev);
				mLastTouchY = getActiveY(ev);
				mIsDragging = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				final float x = getActiveX(ev);
				final float y = getActiveY(ev);
				final float dx = x - mLastTouchX, dy = y - mLastTouchY;
				if (!mIsDragging) {
					// Uses straight-line distance, not per-axis distance: with a slop of 8, dx=6
					// and dy=6 give about 8.49, which starts the drag.
					mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
				}
				if (mIsDragging) {
					mListener.onDrag(dx, dy);
					// The last position advances only while dragging, so movement before the slop
					// is crossed is added into the first drag delta.
					mLastTouchX = x;
					mLastTouchY = y;
					if (mVelocityTracker != null) {
						mVelocityTracker.addMovement(ev);
					}
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				recycleVelocityTracker();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (mIsDragging && mVelocityTracker != null) {
					mLastTouchX = getActiveX(ev);
					mLastTouchY = getActiveY(ev);
					mVelocityTracker.addMovement(ev);
					// A unit of 1000 gives pixels per second, the same unit as the scaled minimum
					// fling velocity.
					mVelocityTracker.computeCurrentVelocity(1000);
					final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
						// A fling is reported only when the faster axis reaches the minimum, and
						// both velocities are passed negated.
						mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
					}
				}
				recycleVelocityTracker();
				break;
			}
		}
		// Every event is consumed, whatever its action.
		return true;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
