/*
 * Parcelable short-video entry: seven public fields with getters and setters. writeToParcel
 * flattens them, and CREATOR rebuilds them through the no-arg constructor and setters. The write
 * order puts video_long before total and img, unlike the declaration order, and createFromParcel
 * reads in that same order.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortVideoBean implements Parcelable{

    public String id;
    public String title;
    public String cc_id;
    public String img;
    public int video_long;
    public String total;
    public int is_vertical;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getVideo_long() {
        return video_long;
    }

    public void setVideo_long(int video_long) {
        this.video_long = video_long;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIs_vertical() {
        return is_vertical;
    }

    public void setIs_vertical(int is_vertical) {
        this.is_vertical = is_vertical;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cc_id);
        // Writes video_long, then total, then img. This differs from the declaration order and
        // must match createFromParcel exactly; moving img on one side only would shift the strings
        // after it.
        dest.writeInt(this.video_long);
        dest.writeString(this.total);
        dest.writeString(this.img);
        dest.writeInt(this.is_vertical);
    }

    /**
     * Used by createFromParcel, which fills the fresh instance through setters instead of a Parcel
     * constructor.
     */
    public ShortVideoBean() {
    }


    public static final Creator<ShortVideoBean> CREATOR = new Creator<ShortVideoBean>() {
        @Override
        public ShortVideoBean createFromParcel(Parcel in) {
            // Reads mirror writeToParcel: id, title, cc_id, video_long, total, img, is_vertical.
            // Reading img before total would silently swap the two, since both are strings.
            ShortVideoBean bean = new ShortVideoBean();
            bean.setId(in.readString());
            bean.setTitle(in.readString());
            bean.setCc_id(in.readString());
            bean.setVideo_long(in.readInt());
            bean.setTotal(in.readString());
            bean.setImg(in.readString());
            bean.setIs_vertical(in.readInt());
            return bean;
        }

        @Override
        public ShortVideoBean[] newArray(int size) {
            return new ShortVideoBean[size];
        }
    };
}
