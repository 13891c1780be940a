/*
 * Holds a province entry with an id, a name, an is_early string and a list of AreaListBean, and
 * implements Parcelable so it can be written into and rebuilt from a Parcel. Fields go out and
 * come back in the fixed order province_id, province, is_early, area_list, and AreaListBean writes
 * id then province. Each write and read pair must keep the same order, since a Parcel stores
 * values without names.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FaceCourseTabInfo implements Parcelable {

    private String province_id;
    private String province;
    /**
     * Kept as a String with no values enforced here; callers compare it as text.
     */
    private String is_early;
    private List<AreaListBean> area_list;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIs_early() {
        return is_early;
    }

    public void setIs_early(String is_early) {
        this.is_early = is_early;
    }

    public List<AreaListBean> getArea_list() {
        return area_list;
    }

    public void setArea_list(List<AreaListBean> area_list) {
        this.area_list = area_list;
    }

    /**
     * One area with an id and a name; it is Parcelable so the outer class can write area_list as a
     * typed list.
     */
    public static class AreaListBean implements Parcelable {

        private String id;
        private String province;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order id then province must match the Parcel constructor below.
            dest.writeString(this.id);
            dest.writeString(this.province);
        }

        public AreaListBean() {
        }

        /**
         * Reads id then province, mirroring writeToParcel; nulls written come back as null.
         */
        protected AreaListBean(Parcel in) {
            this.id = in.readString();
            this.province = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer class to rebuild each area.
         */
        public static final Creator<AreaListBean> CREATOR = new Creator<AreaListBean>() {
            @Override
            public AreaListBean createFromParcel(Parcel source) {
                return new AreaListBean(source);
            }

            @Override
            public AreaListBean[] newArray(int size) {
                return new AreaListBean[size];
            }
        };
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
        dest.writeString(this.province_id);
        dest.writeString(this.province);
        dest.writeString(this.is_early);
        // Written last, as a size (or -1 for null) followed by each area, so the constructor must
        // read it last too.
        dest.writeTypedList(this.area_list);
    }

    public FaceCourseTabInfo() {
    }

    /**
     * Mirrors writeToParcel field for field; any change to one order must be made to the other.
     */
    protected FaceCourseTabInfo(Parcel in) {
        this.province_id = in.readString();
        this.province = in.readString();
        this.is_early = in.readString();
        // Rebuilds the list through AreaListBean.CREATOR; a null list written as -1 comes back as
        // null rather than empty.
        this.area_list = in.createTypedArrayList(AreaListBean.CREATOR);
    }

    public static final Parcelable.Creator<FaceCourseTabInfo> CREATOR = new Parcelable.Creator<FaceCourseTabInfo>() {
        @Override
        public FaceCourseTabInfo createFromParcel(Parcel source) {
            return new FaceCourseTabInfo(source);
        }

        @Override
        public FaceCourseTabInfo[] newArray(int size) {
            return new FaceCourseTabInfo[size];
        }
    };
}
