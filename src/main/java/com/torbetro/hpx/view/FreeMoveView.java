/*
 * Lets the user drag a FrameLayout around a RelativeLayout parent by rewriting its left and top
 * margins, and reports short or motionless presses as clicks. The constructor takes the screen
 * size from SystemUtil and removes the status bar height to form the movement bounds. onTouchEvent
 * records the press point on down and moves the view on each move when the new box stays in
 * bounds. On up it decides by duration or position whether to call the click listener.
 * notityParentWH can later replace the bounds.
 */
package com.torbetro.hpx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torbetro.hpx.util.SystemUtil;

public class FreeMoveView extends FrameLayout {

    private int left;
    private int top;
    private int right;
    private int bottom;
    private boolean isclick;
    private MyClickListener myClickListener;
    private long startTime = 0;//按下的时间
    private long endTime = 0;//松开的时间
    private float startX = 0;
    private float startY = 0;
    private static final String TAG = "FreeMoveView";
    /**
     * Bounds for dragging, read as {width, height}.
     */
    private int[] parentWH;
    private int statusBarHeight1;

    public FreeMoveView(Context context) {
        this(context, null);
    }

    public FreeMoveView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FreeMoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SystemUtil systemUtil = new SystemUtil(context);
        parentWH = systemUtil.screenSize();
        // Stays -1 if the dimension is not found, so the subtraction below then adds 1 to the
        // height.
        statusBarHeight1 = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(resourceId);
        }
        // For example, a screen height of 1920 with a 72 px status bar gives 1848 here.
        parentWH[1] -= statusBarHeight1;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to this view, so the press point is where the finger
                // grabbed it.
                startX = event.getX();
                startY = event.getY();
                isclick = false;
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves with the finger, so this delta is the finger's offset from the
                // original grab point, not from the previous event.
                float moveX = event.getX() - startX;
                float moveY = event.getY() - startY;
                // A move with a zero delta on either axis is skipped, including a move along only
                // one axis.
                if (moveX == 0 || moveY == 0) {
                    break;
                }
                left = (int) (this.getLeft() + moveX);
                top = (int) (this.getTop() + moveY);
                right = left + this.getWidth();
                bottom = top + this.getHeight();
                Log.i(TAG, "onTouchEvent: l = " + left + ", t = " + top + ", r = " + right + ", b = " + bottom);
                if (parentWH != null) {
                    // The status bar height is subtracted again here. With the numbers above,
                    // bottom may reach 1848 - 72 = 1776; a move that pushes any edge out is
                    // dropped entirely.
                    if (left < 0 || right > parentWH[0] || top < 0 || bottom > (parentWH[1] - statusBarHeight1)) {
                        break;
                    }
                }
                // The cast requires the parent to be a RelativeLayout; any other parent throws
                // ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.leftMargin = (int) ((this.getLeft() + moveX));
                layoutParams.topMargin = (int) ((this.getTop() + moveY));
                // Clears right alignment so the left margin actually positions the view.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                // A press shorter than 100 ms counts as a click even if the finger moved.
                if ((endTime - startTime) < 100.0) {
                    isclick = true;
                    if (null != myClickListener) {
                        myClickListener.onClick(this);
                    }
                } else {
                    // Longer presses count only if released at exactly the same view-relative
                    // point where they started.
                    if (event.getX() == startX && event.getY() == startY) {
                        isclick = true;
                        if (null != myClickListener) {
                            myClickListener.onClick(this);
                        }
                    } else {
                        isclick = false;
                    }
                }
                break;
            default:
                break;
        }

        // Consuming every event, including ACTION_DOWN, keeps the move and up events coming to
        // this view.
        return true;
    }

    /**
     * The new array is used as given, without the status bar deduction done in the constructor,
     * and it must have at least two entries.
     */
    public void notityParentWH(int[] parentWH) {
        this.parentWH = parentWH;
        Log.i(TAG, "notityParentWH: w = " + parentWH[0] + ", h = " + parentWH[1]);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void onClick(View view);
    }

}
