// Stand-in for the Jeek CalendarView (com.jeek.calendar): a grid of days (six weeks of a month, or one week) that marks today, the chosen day and days with hints.
package com.jeek.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class CalendarGrid extends View {

    /** What the grid shows and where its taps go. */
    public interface Host {
        boolean isSelected(int year, int month, int day);

        boolean hasHint(int year, int month, int day);

        void onDayClick(int year, int month, int day);
    }

    private final Host host;
    private final Calendar first;
    private final int rows;
    private final int month;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Shows rows weeks from first (a Sunday); days outside month (-1: none) are greyed. */
    public CalendarGrid(Context context, Host host, Calendar first, int rows, int month) {
        super(context);
        this.host = host;
        this.first = (Calendar) first.clone();
        this.rows = rows;
        this.month = month;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) first.clone();
        day.add(Calendar.DAY_OF_MONTH, index);
        return day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < rows * 7; i++) {
            Calendar day = dayAt(i);
            int y = day.get(Calendar.YEAR);
            int m = day.get(Calendar.MONTH);
            int d = day.get(Calendar.DAY_OF_MONTH);
            float cx = (i % 7 + 0.5f) * cellWidth;
            float cy = (i / 7 + 0.5f) * cellHeight;
            boolean selected = host != null && host.isSelected(y, m, d);
            boolean isToday = y == today.get(Calendar.YEAR) && m == today.get(Calendar.MONTH)
                    && d == today.get(Calendar.DAY_OF_MONTH);
            if (selected) {
                paint.setColor(isToday ? Color.rgb(255, 87, 34) : Color.rgb(33, 150, 243));
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.38f, paint);
            }
            paint.setColor(selected ? Color.WHITE : isToday ? Color.rgb(255, 87, 34)
                    : month >= 0 && m != month ? Color.LTGRAY : Color.DKGRAY);
            canvas.drawText(String.valueOf(d), cx, cy + paint.getTextSize() / 3, paint);
            if (host != null && host.hasHint(y, m, d)) {
                paint.setColor(selected ? Color.WHITE : Color.GRAY);
                canvas.drawCircle(cx, cy + paint.getTextSize() * 0.9f, 2 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && host != null && getWidth() > 0 && getHeight() > 0) {
            int column = Math.min(6, (int) (event.getX() / (getWidth() / 7f)));
            int row = Math.min(rows - 1, (int) (event.getY() / (getHeight() / (float) rows)));
            Calendar day = dayAt(row * 7 + column);
            host.onDayClick(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        return true;
    }
}
