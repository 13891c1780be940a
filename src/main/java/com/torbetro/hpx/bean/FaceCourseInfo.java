/*
 * Holds one face-course item with nine String fields and a list of TeachersBean, and implements
 * Parcelable so it can be written into and rebuilt from an Android Parcel. writeToParcel and the
 * Parcel constructor must handle fields in exactly the same order, because a Parcel stores values
 * without names: d_id first through label, then the teacher list. TeachersBean follows the same
 * pattern for its two strings, and the outer class writes the list with writeTypedList and reads
 * it back through TeachersBean.CREATOR.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaceCourseInfo implements Parcelable {

    private String d_id;
    private String d_title;
    private String thumb;
    private String d_price;
    private String bk_count;
    private String total_count;
    private String exp_start_time;
    private String area_id;
    private String label;
    private List<TeachersBean> teachers;

    public String getD_id() {
        return d_id;
    }

    public void setD_id(String d_id) {
        this.d_id = d_id;
    }

    public String getD_title() {
        return d_title;
    }

    public void setD_title(String d_title) {
        this.d_title = d_title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getD_price() {
        return d_price;
    }

    public void setD_price(String d_price) {
        this.d_price = d_price;
    }

    public String getBk_count() {
        return bk_count;
    }

    public void setBk_count(String bk_count) {
        this.bk_count = bk_count;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getExp_start_time() {
        return exp_start_time;
    }

    public void setExp_start_time(String exp_start_time) {
        this.exp_start_time = exp_start_time;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<TeachersBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
        this.teachers = teachers;
    }

    /**
     * Parcelable on its own so FaceCourseInfo can write its teacher list as a typed list.
     */
    public static class TeachersBean implements Parcelable {

        private String name_teacher;
        private String avatar;

        public String getName_teacher() {
            return name_teacher;
        }

        public void setName_teacher(String name_teacher) {
            this.name_teacher = name_teacher;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name_teacher);
            dest.writeString(this.avatar);
        }

        /**
         * Needed because declaring the Parcel constructor removes the default one, and
         * accessor-based code still needs an empty instance.
         */
        public TeachersBean() {
        }

        /**
         * Reads back what writeToParcel wrote, in order; a null written by writeString comes back
         * as null from readString.
         */
        protected TeachersBean(Parcel in) {
            this.name_teacher = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Parcelable needs this public static CREATOR; createTypedArrayList in FaceCourseInfo
         * calls it to rebuild each teacher.
         */
        public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
            @Override
            public TeachersBean createFromParcel(Parcel source) {
                return new TeachersBean(source);
            }

            @Override
            public TeachersBean[] newArray(int size) {
                return new TeachersBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.d_id);
        dest.writeString(this.d_title);
        dest.writeString(this.thumb);
        dest.writeString(this.d_price);
        dest.writeString(this.bk_count);
        dest.writeString(this.total_count);
        dest.writeString(this.exp_start_time);
        dest.writeString(this.area_id);
        dest.writeString(this.label);
        // writeTypedList writes the list size first, or -1 for a null list, then each element; it
        // must stay last so the constructor reads it at the same point.
        dest.writeTypedList(this.teachers);
    }

    /**
     * Kept because declaring the Parcel constructor removes the default one.
     */
    public FaceCourseInfo() {
    }

    /**
     * Must read the ten fields in the order writeToParcel wrote them; reading one out of place
     * shifts every later value into the wrong field.
     */
    protected FaceCourseInfo(Parcel in) {
        this.d_id = in.readString();
        this.d_title = in.readString();
        this.thumb = in.readString();
        this.d_price = in.readString();
        this.bk_count = in.readString();
        this.total_count = in.readString();
        this.exp_start_time = in.readString();
        this.area_id = in.readString();
        this.label = in.readString();
        // createTypedArrayList turns the -1 marker back into null and otherwise returns a new
        // ArrayList, so the rebuilt object does not share its list with the sender.
        this.teachers = in.createTypedArrayList(TeachersBean.CREATOR);
    }

    /**
     * Android rebuilds this type through this public static CREATOR, for example when it is read
     * from an Intent or Bundle.
     */
    public static final Parcelable.Creator<FaceCourseInfo> CREATOR = new Parcelable.Creator<FaceCourseInfo>() {
        @Override
        public FaceCourseInfo createFromParcel(Parcel source) {
            return new FaceCourseInfo(source);
        }

        @Override
        public FaceCourseInfo[] newArray(int size) {
            return new FaceCourseInfo[size];
        }
    };
}
