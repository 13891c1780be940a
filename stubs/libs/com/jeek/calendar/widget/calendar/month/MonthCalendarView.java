// Stand-in for the Jeek CalendarView (com.jeek.calendar): pages of months, the current month in the middle.
package com.jeek.calendar.widget.calendar.month;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jeek.calendar.widget.calendar.CalendarGrid;

import java.util.Calendar;

public class MonthCalendarView extends ViewPager {
    private static final int MONTH_COUNT = 1200;
    private static final int ROWS = 6;

    private final Calendar base = Calendar.getInstance();
    private CalendarGrid.Host host;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Passes attrs only to ViewPager and reads nothing from them, where the library reads its own
     * styled attributes for the month pages.
     */
    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        base.set(Calendar.DAY_OF_MONTH, 1);
        base.add(Calendar.MONTH, -MONTH_COUNT / 2);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return MONTH_COUNT;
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
                Calendar month = monthAt(position);
                Calendar first = (Calendar) month.clone();
                first.add(Calendar.DAY_OF_MONTH, 1 - first.get(Calendar.DAY_OF_WEEK));
                View grid = new CalendarGrid(getContext(), host, first, ROWS, month.get(Calendar.MONTH));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(MONTH_COUNT / 2, false);
    }

    public void setHost(CalendarGrid.Host host) {
        this.host = host;
        getAdapter().notifyDataSetChanged();
    }

    /** The first day of the month shown at position. */
    public Calendar monthAt(int position) {
        Calendar month = (Calendar) base.clone();
        month.add(Calendar.MONTH, position);
        return month;
    }

    public int positionOf(int year, int month) {
        return (year - base.get(Calendar.YEAR)) * 12 + month - base.get(Calendar.MONTH);
    }

    /** Redraws the months on screen. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (ROWS * 48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
