/*
 * Extends the single-pointer detector to multi-touch by following one active pointer id. Before
 * each event goes on to the parent, that id is turned into an index, and the overridden coordinate
 * getters read that index.
 */
package com.torbetro.hpx.activity.picture_viewer.gestures;

import android.content.Context;
import android.view.MotionEvent;

/**
 * 多点触摸时跟住当前活动的那根手指，抬起一根手指后换到另一根
 */
public class EclairGestureDetectors extends CupcakeGestureDetectors {
	private static final int INVALID_POINTER_ID = -1;
	/**
	 * INVALID_POINTER_ID while no finger is down.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private int mActivePointerIndex = 0;

	public EclairGestureDetectors(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		// Falls back to the first pointer if the stored index does not fit this event.
		try {
			return ev.getX(mActivePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(mActivePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mActivePointerId = ev.getPointerId(0);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				mActivePointerId = INVALID_POINTER_ID;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				final int pointerIndex = ev.getActionIndex();
				if (ev.getPointerId(pointerIndex) == mActivePointerId) {
					// When the active finger lifts, the other of the first two pointers takes
					// over. The last position is reset to that pointer so the next move delta does
					// not jump.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					mActivePointerId = ev.getPointerId(newPointerIndex);
					mLastTouchX = ev.getX(newPointerIndex);
					mLastTouchY = ev.getY(newPointerIndex);
				}
				break;
		}
		// With no active id, the first pointer's id is used. An id missing from this event gives
		// -1, which is then clamped to index 0.
		mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : ev.getPointerId(0));
		if (mActivePointerIndex < 0) {
			mActivePointerIndex = 0;
		}
		return super.onTouchEvent(ev);
	}
}
