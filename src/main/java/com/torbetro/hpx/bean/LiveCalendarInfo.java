/*
 * Parcelable month summary: a sign-in status string, a year-month string, a day and a list of day
 * strings. writeToParcel writes the four fields in order, and the Parcel constructor reads them
 * back in the same order. CREATOR uses that constructor to build instances from a parcel.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveCalendarInfo implements Parcelable {

    /**
     * is_signclass : 3
     * year_month : 2018-08
     * day : 29
     * days : ["02","03","04","05","06","07","09","10","11","12","13","14","16","17","18","19","20","21","23","24","25","26","27","28","30","31"]
     */

    private String is_signclass;//1当日有课,且已签到 2全签或半签,3半签或者无签,4无课程
    private String year_month;
    private String day;
    /**
     * Days are two-character strings such as "02", so they match zero-padded day text but not
     * values like "2" from Integer.toString.
     */
    private List<String> days;

    public String getIs_signclass() {
        return is_signclass;
    }

    public void setIs_signclass(String is_signclass) {
        this.is_signclass = is_signclass;
    }

    public String getYear_month() {
        return year_month;
    }

    public void setYear_month(String year_month) {
        this.year_month = year_month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.is_signclass);
        dest.writeString(this.year_month);
        dest.writeString(this.day);
        // writeStringList pairs with createStringArrayList on the read side, and a null list
        // written here reads back as null.
        dest.writeStringList(this.days);
    }

    public LiveCalendarInfo() {
    }

    protected LiveCalendarInfo(Parcel in) {
        this.is_signclass = in.readString();
        this.year_month = in.readString();
        this.day = in.readString();
        // Must follow the write order exactly; reading any field out of turn shifts every later
        // value.
        this.days = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LiveCalendarInfo> CREATOR = new Parcelable.Creator<LiveCalendarInfo>() {
        @Override
        public LiveCalendarInfo createFromParcel(Parcel source) {
            return new LiveCalendarInfo(source);
        }

        @Override
        public LiveCalendarInfo[] newArray(int size) {
            return new LiveCalendarInfo[size];
        }
    };
}
