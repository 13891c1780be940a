/*
 * Lets a detector take MotionEvents, report whether a pinch is in progress, and send gestures to a
 * listener.
 */
package com.torbetro.hpx.activity.picture_viewer.gestures;

import android.view.MotionEvent;

/**
 * • 这是簡單的手勢監聽器界面允許應用程序響應某些特定的动作 滾动、拖动、捏合缩放 <br>
 */
public interface GestureDetectors {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	void setOnGestureListener(OnGestureListener listener);

}
