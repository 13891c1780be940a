// Stand-in for the Jeek calendar's common module (com.jimmy.common): reads the day's schedules from the calendar's SQLite table.
package com.jimmy.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jimmy.common.bean.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleDao {
    private static ScheduleDao instance;
    private final SQLiteOpenHelper helper;

    private ScheduleDao(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "calendar.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE schedule (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, "
                        + "description TEXT, time INTEGER, year INTEGER, month INTEGER, day INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized ScheduleDao getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduleDao(context);
        }
        return instance;
    }

    /** The schedules of one day, month counted from 0, ordered by time. */
    public List<Schedule> getScheduleByDate(int year, int month, int day) {
        List<Schedule> schedules = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("schedule",
                new String[]{"id", "title", "description", "time", "year", "month", "day"},
                "year = ? AND month = ? AND day = ?",
                new String[]{String.valueOf(year), String.valueOf(month), String.valueOf(day)},
                null, null, "time")) {
            while (cursor.moveToNext()) {
                schedules.add(new Schedule(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getLong(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6)));
            }
        }
        return schedules;
    }
}
