/*
 * Concrete ProxyUniqList for CalendarDay. It wraps each day in its own inner adapter, keyed by the
 * calendar's millisecond time, so a day equal to the last one added is dropped.
 */
package com.torbetro.hpx.proxy.uniq_calendar;

import com.torbetro.hpx.proxy.ProxyUniqList;
import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * 防止连续添加同一天的CalendarDay对象
 */

public class CalendarDayProxyUniqList extends ProxyUniqList<CalendarDay> {
    @Override
    public ProxyUniqList.Adapter<CalendarDay> getAdapter(CalendarDay calendarDay) {
        return new CalendarDayAdapter(calendarDay);
    }

    class CalendarDayAdapter extends ProxyUniqList.Adapter<CalendarDay> {
        public CalendarDayAdapter(CalendarDay instance) {
            super(instance);
        }

        @Override
        protected long getUniqId() {
            return instance.getCalendar().getTimeInMillis();
        }
    }
}
