/*
 * Custom-drawn video seek bar that keeps play and buffer progress as fractions from 0 to 1 and
 * draws hotspot dots at given seconds. The bar is inset at each end by half the view height plus
 * padding, so the thumb fits at 0 and at 1. Touching down on a hotspot opens a popup with its text
 * instead of starting a drag, and tapping that text reports the hotspot's second. Otherwise touch
 * down starts a drag, moves update the thumb, and up or cancel ends the drag and reports the final
 * fraction. While a drag is under way, playback updates through setProgress are ignored.
 */
package com.torbetro.hpx.cc_video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * 带打点（热点）的视频进度条：画出缓冲进度、播放进度、拖动按钮和热点；拖动结束时回报进度比例，
 * 点中热点时弹出热点说明，点说明跳到该热点
 */
public class HotspotSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(HotspotSeekBar seekBar);

        /**
         * @param percent 拖动到的位置占整条的比例，0~1
         */
        void onStopTrackingTouch(HotspotSeekBar seekBar, float percent);
    }

    public interface OnIndicatorTouchListener {
        /**
         * @param second 热点所在的秒数
         */
        void onIndicatorTouch(int second);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Play position as a fraction from 0 to 1 of the bar width.
     */
    private float progress;
    private float secondaryProgress;
    /**
     * A TreeMap sorted by second, so hotspots are drawn and hit-tested from left to right.
     */
    private TreeMap<Integer, String> hotspots = new TreeMap<>();
    /**
     * Hotspot positions are scaled by this value; when it is 0 or less, no hotspot is drawn or
     * hit.
     */
    private long durationSecond;
    private boolean tracking;
    private OnSeekBarChangeListener onSeekBarChangeListener;
    private OnIndicatorTouchListener onIndicatorTouchListener;
    private PopupWindow popupWindow;

    public HotspotSeekBar(Context context) {
        this(context, null);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotspotSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        onSeekBarChangeListener = listener;
    }

    public void setOnIndicatorTouchListener(OnIndicatorTouchListener listener) {
        onIndicatorTouchListener = listener;
    }

    /**
     * 拖动时不随播放更新
     */
    public void setProgress(int position, int duration) {
        if (tracking || duration <= 0) {
            return;
        }
        // Clamped fraction. For example, position 30 of duration 120 gives 0.25, and positions
        // past the end clamp to 1; position and duration only need the same unit.
        progress = Math.min(1f, Math.max(0f, (float) position / duration));
        invalidate();
    }

    /**
     * @param percent 缓冲百分比，0~100
     */
    public void setSecondaryProgress(int percent) {
        secondaryProgress = Math.min(1f, Math.max(0f, percent / 100f));
        invalidate();
    }

    /**
     * @param hotspots       秒数 -> 热点说明
     * @param durationSecond 视频总秒数
     */
    public void setHotSpotPosition(TreeMap<Integer, String> hotspots, long durationSecond) {
        // A null map becomes an empty one. A given map is used directly, so later changes to it
        // show on the next redraw.
        this.hotspots = hotspots == null ? new TreeMap<Integer, String>() : hotspots;
        this.durationSecond = durationSecond;
        invalidate();
    }

    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private float barLeft() {
        // The bar is inset by half the height, so a thumb of radius height/3 stays inside the view
        // at progress 0.
        return getPaddingLeft() + getHeight() / 2f;
    }

    private float barWidth() {
        // Kept at 1 or more so the division in onTouchEvent never divides by zero before layout.
        // With width 500, height 40 and no padding, the bar starts at 20 and is 460 wide.
        return Math.max(1f, getWidth() - getPaddingRight() - getHeight() / 2f - barLeft());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft();
        float width = barWidth();
        float cy = getHeight() / 2f;
        // The track's half-thickness is a tenth of the height, but at least 2 px; a height of 40
        // gives 4, so the track is 8 px thick.
        float half = Math.max(2f, getHeight() / 10f);
        // Layers are drawn back to front: background, buffered, played, hotspots, then the thumb
        // on top.
        paint.setColor(SeekBarColorConfig.BACKGROUND_COLOR);
        canvas.drawRect(left, cy - half, left + width, cy + half, paint);
        paint.setColor(SeekBarColorConfig.SECOND_PROGRESS_COLOR);
        canvas.drawRect(left, cy - half, left + width * secondaryProgress, cy + half, paint);
        paint.setColor(SeekBarColorConfig.PLAY_PROGRESS_COLOR);
        canvas.drawRect(left, cy - half, left + width * progress, cy + half, paint);
        if (durationSecond > 0) {
            paint.setColor(SeekBarColorConfig.HOTSPOT_COLOR);
            for (Integer second : hotspots.keySet()) {
                // A hotspot's x scales its second by the total seconds; second 30 of 120 on a 460
                // px bar starting at 20 lands at 135.
                canvas.drawCircle(left + width * second / durationSecond, cy, half * 1.5f, paint);
            }
        }
        paint.setColor(SeekBarColorConfig.THUMB_COLOR);
        canvas.drawCircle(left + width * progress, cy, getHeight() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Turns the touch x into a clamped fraction of the bar; with the bar above, x = 250 gives
        // 0.5.
        float percent = Math.min(1f, Math.max(0f, (event.getX() - barLeft()) / barWidth()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A hotspot hit takes priority and no drag starts, so the following move and up
                // events change nothing because tracking stays false.
                Map.Entry<Integer, String> hotspot = findHotspot(event.getX());
                if (hotspot != null) {
                    showHotspot(hotspot.getKey(), hotspot.getValue(), event.getX());
                    return true;
                }
                tracking = true;
                // Stops parents such as scroll views from taking over the gesture during a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (onSeekBarChangeListener != null) {
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                }
                progress = percent;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    progress = percent;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    progress = percent;
                    invalidate();
                    if (onSeekBarChangeListener != null) {
                        // Only the final fraction is reported; moves during the drag call no
                        // listener.
                        onSeekBarChangeListener.onStopTrackingTouch(this, progress);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private Map.Entry<Integer, String> findHotspot(float x) {
        if (durationSecond <= 0) {
            return null;
        }
        // A touch hits a hotspot when it lies within half the view height horizontally of that
        // hotspot's dot; the first such entry in second order wins.
        float touchRange = getHeight() / 2f;
        for (Map.Entry<Integer, String> entry : hotspots.entrySet()) {
            float hx = barLeft() + barWidth() * entry.getKey() / durationSecond;
            if (Math.abs(hx - x) <= touchRange) {
                return entry;
            }
        }
        return null;
    }

    private void showHotspot(final int second, String description, float x) {
        // Only one hotspot popup is open at a time; the previous one is closed first.
        dismissPopupWindow();
        TextView textView = new TextView(getContext());
        textView.setText(description);
        textView.setTextColor(SeekBarColorConfig.THUMB_COLOR);
        textView.setPadding(20, 10, 20, 10);
        textView.setBackgroundColor(SeekBarColorConfig.BACKGROUND_COLOR);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopupWindow();
                if (onIndicatorTouchListener != null) {
                    onIndicatorTouchListener.onIndicatorTouch(second);
                }
            }
        });
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Gives the window a transparent background, which PopupWindow needs on older Android
        // versions for outside touches to close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        int[] location = new int[2];
        getLocationInWindow(location);
        // Places the popup at the touch x and two view heights above the bar, in window
        // coordinates, clamped to the top edge at 0.
        popupWindow.showAtLocation(this, Gravity.TOP | Gravity.START, location[0] + (int) x, Math.max(0, location[1] - getHeight() * 2));
    }
}
