// Stand-in for the Jeek CalendarView (com.jeek.calendar): told of the chosen date (month counted from 0) and of paging to another month.
package com.jeek.calendar.widget.calendar;

public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int position, int currentYear, int currentMonth);
}
