/*
 * Parcelable rank entry that Android can pass between components. It has six private fields with
 * getters and setters. writeToParcel flattens them, and CREATOR rebuilds them through the Parcel
 * constructor. The write and read sequences must list the same fields in the same order and types,
 * or values land in the wrong fields.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportRankInfo implements Parcelable{

    private String mobile;
    private int practice_num;
    private int uid;
    private String user_icon;
    private String user_nicename;
    private String correct;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPractice_num() {
        return practice_num;
    }

    public void setPractice_num(int practice_num) {
        this.practice_num = practice_num;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order mobile, practice_num, uid, user_icon, user_nicename, correct, and
     * ignores flags. A null string is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeInt(this.practice_num);
        dest.writeInt(this.uid);
        dest.writeString(this.user_icon);
        dest.writeString(this.user_nicename);
        dest.writeString(this.correct);
    }

    /**
     * Leaves the strings null and the ints 0, for filling through setters.
     */
    public ReportRankInfo() {
    }

    /**
     * Reads in exactly the write order. For example, swapping the two readInt calls would put uid
     * into practice_num with no error, because both are ints.
     */
    protected ReportRankInfo(Parcel in) {
        this.mobile = in.readString();
        this.practice_num = in.readInt();
        this.uid = in.readInt();
        this.user_icon = in.readString();
        this.user_nicename = in.readString();
        this.correct = in.readString();
    }

    /**
     * Must be a public static field named CREATOR, because Android looks it up by that name when
     * unparcelling.
     */
    public static final Parcelable.Creator<ReportRankInfo> CREATOR = new Parcelable.Creator<ReportRankInfo>() {
        @Override
        public ReportRankInfo createFromParcel(Parcel source) {
            return new ReportRankInfo(source);
        }

        @Override
        public ReportRankInfo[] newArray(int size) {
            return new ReportRankInfo[size];
        }
    };
}
