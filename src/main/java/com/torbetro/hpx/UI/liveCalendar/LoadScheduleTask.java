/*
 * Loads the stored schedules for one year, month and day in the background through ScheduleDao,
 * and delivers the list to the listener passed in.
 */
package com.torbetro.hpx.UI.liveCalendar;

import android.content.Context;

import com.jimmy.common.base.task.BaseAsyncTask;
import com.jimmy.common.bean.Schedule;
import com.jimmy.common.data.ScheduleDao;
import com.jimmy.common.listener.OnTaskFinishedListener;

import java.util.List;

/**
 * 异步加载日程列表数据
 *
 */
public class LoadScheduleTask extends BaseAsyncTask<List<Schedule>> {


    private int mDay;
    private int mMonth;
    private int mYear;

    public LoadScheduleTask(Context context, OnTaskFinishedListener<List<Schedule>> listener, int year, int month, int day) {
        super(context, listener);
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * The month is passed through unchanged; LiveCalendarActivity supplies Calendar's zero-based
     * month.
     */
    @Override
    protected List<Schedule> doInBackground(Void... params) {
        return ScheduleDao.getInstance(mContext).getScheduleByDate(mYear, mMonth, mDay);
    }
}
