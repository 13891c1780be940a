/*
 * ExpandableListView that draws a header view from its listener over the top rows, showing the
 * group of the first visible row. The view registers itself as its own scroll listener; each
 * scroll over a non-empty list calls refreshHeader. refreshHeader asks the listener to bind the
 * header, then moves it up as the next group's row reaches it. The header is measured in
 * onMeasure, positioned in onLayout and refreshHeader, and drawn last in dispatchDraw, but it is
 * never added as a child. For that reason dispatchTouchEvent handles taps on it itself: a down and
 * an up both inside the header toggle the group under it. Calling setOnScrollListener from outside
 * replaces this listener and stops header updates.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的 ExpandableListView；点击吸顶标题展开或收起该组
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private View headerView;
    private int headerWidth;
    private int headerHeight;
    private boolean headerTouched;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is its own scroll listener, so that onScroll can call refreshHeader.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // A null listener removes the pinned header entirely.
        if (listener == null) {
            headerView = null;
            return;
        }
        headerView = listener.getPinnedHeader();
        // requestLayout makes onMeasure measure the new header before it is drawn.
        requestLayout();
        refreshHeader();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView == null) return;
        // The header is measured with the list's own specs, so it can take the list's full width.
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        headerWidth = headerView.getMeasuredWidth();
        headerHeight = headerView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            // Keeps the header's current top so that a layout pass does not undo the upward shift
            // applied by refreshHeader.
            headerView.layout(0, headerView.getTop(), headerWidth, headerView.getTop() + headerHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Nothing is drawn when the list is empty.
        if (headerView != null && getFirstVisiblePosition() != INVALID_POSITION && getCount() > 0) {
            // drawChild can draw the header even though it is not a child; drawing after super
            // puts it above the rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Records whether the gesture began on the header; the bounds include any upward
            // shift.
            headerTouched = ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom();
        }
        if (headerView != null && headerTouched && ev.getAction() == MotionEvent.ACTION_UP
                && ev.getY() >= headerView.getTop() && ev.getY() <= headerView.getBottom()) {
            headerTouched = false;
            // The header always shows the first visible row's group, so that is the group being
            // toggled.
            int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
            if (group != INVALID_POSITION) {
                if (isGroupExpanded(group)) {
                    collapseGroup(group);
                } else {
                    expandGroup(group);
                }
                // Sends a cancel in place of the up, so the row under the header does not also get
                // a click; the copy is recycled and the original event is left unchanged.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refreshHeader() {
        if (headerView == null || headerUpdateListener == null) return;
        int firstVisiblePos = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        // Stops when the first visible row belongs to no group.
        if (group < 0) return;
        headerUpdateListener.updatePinnedHeader(headerView, group);
        // 下一组的标题把吸顶标题顶上去
        int offset = 0;
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        // A difference of 1 means the next group's row is the second visible row, which is child
        // 1.
        if (nextGroupFlat - firstVisiblePos == 1) {
            View next = getChildAt(1);
            if (next != null && next.getTop() < headerHeight) offset = next.getTop() - headerHeight;
        }
        headerView.layout(0, offset, headerWidth, offset + headerHeight);
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll cancels a pending header tap, so lifting after a drag does not toggle a
        // group.
        if (scrollState != SCROLL_STATE_IDLE) headerTouched = false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped for an empty list, where there is no group to show.
        if (totalItemCount > 0) refreshHeader();
    }
}
