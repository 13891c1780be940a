/*
 * Adapter for CalendarDay whose unique id is the day's calendar time in milliseconds, so two days
 * with equal times count as duplicates.
 */
package com.torbetro.hpx.proxy.uniq_calendar;

import com.torbetro.hpx.proxy.ProxyUniqList;
import com.prolificinteractive.materialcalendarview.CalendarDay;

public class CalendarDayAdapter extends ProxyUniqList.Adapter<CalendarDay> {
    public CalendarDayAdapter(CalendarDay instance) {
        super(instance);
    }

    @Override
    protected long getUniqId() {
        return instance.getCalendar().getTimeInMillis();
    }
}
