package com.torbetro.hpx.activity.picture_viewer.gestures;

/**
 * • 这些方法将被调用相关的事件(如果有的话)
 *
 */
public interface OnGestureListener {

	/**
	 * • 拖动手势
	 * 
	 * @param dx - 均匀增量X byte of the touch point.
	 *            (when a drag started or ended)
	 * @param dy - 均匀增量Y byte of the touch point.
	 *            (when a drag started or ended)
	 */
	void onDrag(float dx, float dy);

	/**
	 * • 滚动手势
	 * 
	 * @param startX - 均匀增量X byte of the touch point. [e - s]
	 * @param startY - 均匀增量Y byte of the touch point. [e - s]
	 * @param velocityX - 均匀增量X byte of the touch point.
	 *            (when a swipe ended)
	 * @param velocityY - 均匀增量Y byte of the touch point.
	 *            (when a swipe ended)
	 */
	void onFling(float startX, float startY, float velocityX, float velocityY);

	/**
	 * • 捏合缩放手势
	 * 
	 * @param scaleFactor - 缩放因子 (scaling scaleFactor).
	 * @param focusX - 均匀增量X byte of the touch point.
	 *            (of the new line)
	 * @param focusY - 均匀增量Y byte of the touch point.
	 *            (of the new line)
	 */
	void onScale(float scaleFactor, float focusX, float focusY);

}
