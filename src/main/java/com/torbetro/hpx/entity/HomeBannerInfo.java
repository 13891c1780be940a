/*
 * Holds one home banner slide as eleven String properties and implements Parcelable, so instances
 * can travel through Android Parcels such as Intent extras. writeToParcel writes the fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR is the entry
 * point the platform uses to rebuild instances and arrays from a Parcel.
 */
package com.torbetro.hpx.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeBannerInfo  implements Parcelable {

    private String slider_id;
    private String slider_name;
    private String slider_url;
    private String slider_img;
    private String cid;
    private String tid;
    private String slider_typeid;
    /**
     * listorder is a String, so sorting by it directly compares text: for example, "10" sorts
     * before "9" unless the values are parsed first.
     */
    private String listorder;
    private String slider_url_web;
    private String skip_type;
    private String custom_id;

    public String getSlider_id() {
        return slider_id;
    }

    public void setSlider_id(String slider_id) {
        this.slider_id = slider_id;
    }

    public String getSlider_name() {
        return slider_name;
    }

    public void setSlider_name(String slider_name) {
        this.slider_name = slider_name;
    }

    public String getSlider_url() {
        return slider_url;
    }

    public void setSlider_url(String slider_url) {
        this.slider_url = slider_url;
    }

    public String getSlider_img() {
        return slider_img;
    }

    public void setSlider_img(String slider_img) {
        this.slider_img = slider_img;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getSlider_typeid() {
        return slider_typeid;
    }

    public void setSlider_typeid(String slider_typeid) {
        this.slider_typeid = slider_typeid;
    }

    public String getListorder() {
        return listorder;
    }

    public void setListorder(String listorder) {
        this.listorder = listorder;
    }

    public String getSlider_url_web() {
        return slider_url_web;
    }

    public void setSlider_url_web(String slider_url_web) {
        this.slider_url_web = slider_url_web;
    }

    public String getSkip_type() {
        return skip_type;
    }

    public void setSkip_type(String skip_type) {
        this.skip_type = skip_type;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or another special object that needs
        // flagging.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format and must match the read order in the Parcel
        // constructor field for field. Otherwise values shift into the wrong fields, so a new
        // field must be added to both at the same position.
        dest.writeString(this.slider_id);
        dest.writeString(this.slider_name);
        dest.writeString(this.slider_url);
        dest.writeString(this.slider_img);
        dest.writeString(this.cid);
        dest.writeString(this.tid);
        dest.writeString(this.slider_typeid);
        dest.writeString(this.listorder);
        dest.writeString(this.slider_url_web);
        dest.writeString(this.skip_type);
        dest.writeString(this.custom_id);
    }

    /**
     * No-arg constructor for building an instance and filling it through setters. Declaring the
     * Parcel constructor removes Java's implicit default, so this one has to stay.
     */
    public HomeBannerInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. writeString and readString
     * carry null through, so unset fields are still null after a round trip.
     */
    protected HomeBannerInfo(Parcel in) {
        this.slider_id = in.readString();
        this.slider_name = in.readString();
        this.slider_url = in.readString();
        this.slider_img = in.readString();
        this.cid = in.readString();
        this.tid = in.readString();
        this.slider_typeid = in.readString();
        this.listorder = in.readString();
        this.slider_url_web = in.readString();
        this.skip_type = in.readString();
        this.custom_id = in.readString();
    }

    /**
     * Parcelable needs a public static field named CREATOR, which the platform finds by that name
     * when unparcelling. It must not be renamed or made non-static.
     */
    public static final Creator<HomeBannerInfo> CREATOR = new Creator<HomeBannerInfo>() {
        @Override
        public HomeBannerInfo createFromParcel(Parcel source) {
            return new HomeBannerInfo(source);
        }

        @Override
        public HomeBannerInfo[] newArray(int size) {
            // Only allocates an array of the requested size. Its elements start as null.
            return new HomeBannerInfo[size];
        }
    };
}
