// Stand-in for the Jeek calendar's common module (com.jimmy.common): one schedule entry on a day.
package com.jimmy.common.bean;

public class Schedule {
    private final int id;
    private final String title;
    private final String desc;
    private final long time;
    private final int year;
    private final int month;
    private final int day;

    public Schedule(int id, String title, String desc, long time, int year, int month, int day) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.time = time;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
