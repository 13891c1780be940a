// Stand-in for the Jeek CalendarView (com.jeek.calendar): joins the month pages, week pages and schedule list inside it around one chosen date, with day hints per month.
package com.jeek.calendar.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.jeek.calendar.widget.calendar.CalendarGrid;
import com.jeek.calendar.widget.calendar.OnCalendarClickListener;
import com.jeek.calendar.widget.calendar.month.MonthCalendarView;
import com.jeek.calendar.widget.calendar.week.WeekCalendarView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The month pages are shown; the week pages, kept on the chosen week, stay hidden, since the
 * stand-in does not fold the month into a week when the list is dragged up.
 */
public class ScheduleLayout extends FrameLayout implements CalendarGrid.Host {
    private MonthCalendarView monthView;
    private WeekCalendarView weekView;
    private ScheduleRecyclerView scheduleList;
    private OnCalendarClickListener listener;
    private int year;
    private int month;
    private int day;
    /** Hinted days per year * 12 + month. */
    private final Map<Integer, Set<Integer>> hints = new HashMap<>();

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);
        day = today.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts(this);
        if (monthView != null) {
            monthView.setHost(this);
            monthView.setCurrentItem(monthView.positionOf(year, month), false);
            monthView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Calendar shown = monthView.monthAt(position);
                    int y = shown.get(Calendar.YEAR);
                    int m = shown.get(Calendar.MONTH);
                    if (y != year || m != month) {
                        choose(y, m, Math.min(day, shown.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    if (listener != null) {
                        listener.onPageChange(position, y, m);
                    }
                }
            });
        }
        if (weekView != null) {
            weekView.setHost(this);
            weekView.setVisibility(INVISIBLE);
            weekView.setCurrentItem(weekView.positionOf(year, month, day), false);
            weekView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Calendar chosen = weekView.weekStartAt(position);
                    Calendar current = Calendar.getInstance();
                    current.set(year, month, day);
                    chosen.add(Calendar.DAY_OF_MONTH, current.get(Calendar.DAY_OF_WEEK) - 1);
                    if (weekView.positionOf(year, month, day) != position) {
                        choose(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
                    }
                }
            });
        }
    }

    /**
     * Finds the month view, week view and schedule list by their type, at any depth and with the
     * last match kept, where the library looks them up by fixed view ids in its layout.
     */
    private void findParts(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MonthCalendarView) {
                monthView = (MonthCalendarView) child;
            } else if (child instanceof WeekCalendarView) {
                weekView = (WeekCalendarView) child;
            } else if (child instanceof ScheduleRecyclerView) {
                scheduleList = (ScheduleRecyclerView) child;
            } else if (child instanceof ViewGroup) {
                findParts((ViewGroup) child);
            }
        }
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return scheduleList;
    }

    /** Marks the given days of the month now shown. */
    public void addTaskHints(List<Integer> days) {
        Set<Integer> monthHints = hints.get(year * 12 + month);
        if (monthHints == null) {
            monthHints = new HashSet<>();
            hints.put(year * 12 + month, monthHints);
        }
        monthHints.addAll(days);
        refresh();
    }

    public void removeAllHints() {
        hints.clear();
        refresh();
    }

    @Override
    public boolean isSelected(int y, int m, int d) {
        return y == year && m == month && d == day;
    }

    @Override
    public boolean hasHint(int y, int m, int d) {
        Set<Integer> monthHints = hints.get(y * 12 + m);
        return monthHints != null && monthHints.contains(d);
    }

    @Override
    public void onDayClick(int y, int m, int d) {
        choose(y, m, d);
    }

    /** Makes the date the chosen one, brings its month and week into view and tells the listener. */
    private void choose(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
        if (monthView != null && monthView.getCurrentItem() != monthView.positionOf(y, m)) {
            monthView.setCurrentItem(monthView.positionOf(y, m), false);
        }
        if (weekView != null && weekView.getCurrentItem() != weekView.positionOf(y, m, d)) {
            weekView.setCurrentItem(weekView.positionOf(y, m, d), false);
        }
        refresh();
        if (listener != null) {
            listener.onClickDate(y, m, d);
        }
    }

    private void refresh() {
        if (monthView != null) {
            monthView.refresh();
        }
        if (weekView != null) {
            weekView.refresh();
        }
    }
}
