// Stand-in for the Jeek CalendarView (com.jeek.calendar): pages of weeks, Sunday first, the current week in the middle.
package com.jeek.calendar.widget.calendar.week;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeek.calendar.widget.calendar.CalendarGrid;

import java.util.Calendar;

public class WeekCalendarView extends ViewPager {
    private static final int WEEK_COUNT = 5200;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Calendar base = Calendar.getInstance();
    private CalendarGrid.Host host;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Passes attrs only to ViewPager and reads nothing from them, where the library reads its own
     * styled attributes for the week pages.
     */
    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        base.set(Calendar.HOUR_OF_DAY, 12);
        base.add(Calendar.DAY_OF_MONTH, 1 - base.get(Calendar.DAY_OF_WEEK) - 7 * (WEEK_COUNT / 2));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return WEEK_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View grid = new CalendarGrid(getContext(), host, weekStartAt(position), 1, -1);
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(WEEK_COUNT / 2, false);
    }

    public void setHost(CalendarGrid.Host host) {
        this.host = host;
        getAdapter().notifyDataSetChanged();
    }

    /** The Sunday of the week shown at position. */
    public Calendar weekStartAt(int position) {
        Calendar start = (Calendar) base.clone();
        start.add(Calendar.DAY_OF_MONTH, 7 * position);
        return start;
    }

    public int positionOf(int year, int month, int day) {
        Calendar date = (Calendar) base.clone();
        date.set(year, month, day);
        long days = Math.round((date.getTimeInMillis() - base.getTimeInMillis()) / (double) DAY_MILLIS);
        return (int) Math.floorDiv(days, 7L);
    }

    /** Redraws the weeks on screen. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
