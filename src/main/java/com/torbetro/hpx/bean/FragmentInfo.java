/*
 * Parcelable carrier for a fragment's name tag and its argument Bundle. writeToParcel puts the tag
 * and then the bundle into the parcel, and the Parcel constructor reads them back in that same
 * order. CREATOR uses that constructor to rebuild instances and to make typed arrays.
 */
package com.torbetro.hpx.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FragmentInfo implements Parcelable {
    private String nameTag;
    private Bundle bundle;

    public FragmentInfo(String nameTag, Bundle bundle) {
        this.nameTag = nameTag;
        this.bundle = bundle;
    }

    public String getNameTag() {
        return nameTag;
    }

    public void setNameTag(String nameTag) {
        this.nameTag = nameTag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameTag);
        dest.writeBundle(this.bundle);
    }

    public FragmentInfo() {
    }

    public static final Creator<FragmentInfo> CREATOR = new Creator<FragmentInfo>() {
        @Override
        public FragmentInfo createFromParcel(Parcel source) {
            return new FragmentInfo(source);
        }

        @Override
        public FragmentInfo[] newArray(int size) {
            return new FragmentInfo[size];
        }
    };

    protected FragmentInfo(Parcel in) {
        this.nameTag = in.readString();
        // Must read in the same order that writeToParcel writes, tag first and then bundle;
        // swapping the two reads would misread the parcel.
        this.bundle = in.readBundle();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
