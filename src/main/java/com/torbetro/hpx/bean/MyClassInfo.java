/*
 * Carries one class record as string and int fields with getters and setters, and can be passed
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence, so the two must always change together. getProtocol_id is the only getter that
 * rewrites its value.
 */
package com.torbetro.hpx.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MyClassInfo implements Parcelable {

    private String classes_id;
    private String classes_name;
    private String ctime;// 开通时间
    private String endtime;// 结束时间
    private String is_hidden;
    private String group;
    private String android_key;
    private String professionIds;
    /**
     * The only int field; it goes through writeInt and readInt, so an unset value travels as 0
     * rather than null.
     */
    private int has_data;
    private String agree_status;
    private String style;
    private String protocol_id;// 课程协议ID
    private String prorocol_status;

    public String getClasses_id() {
        return classes_id;
    }

    public void setClasses_id(String classes_id) {
        this.classes_id = classes_id;
    }

    public String getClasses_name() {
        return classes_name;
    }

    public void setClasses_name(String classes_name) {
        this.classes_name = classes_name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getAndroid_key() {
        return android_key;
    }

    public void setAndroid_key(String android_key) {
        this.android_key = android_key;
    }

    public String getProfessionIds() {
        return professionIds;
    }

    public void setProfessionIds(String professionIds) {
        this.professionIds = professionIds;
    }


    public int getHas_data() {
        return has_data;
    }

    public void setHas_data(int has_data) {
        this.has_data = has_data;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getAgree_status() {
        return agree_status;
    }

    public void setAgree_status(String agree_status) {
        this.agree_status = agree_status;
    }

    /**
     * Callers never get null here: null and empty both come back as an empty string, while the
     * field itself, and therefore the parcel, can still hold null.
     */
    public String getProtocol_id() {
        return TextUtils.isEmpty(protocol_id) ? "" : protocol_id;
    }

    public void setProtocol_id(String protocol_id) {
        this.protocol_id = protocol_id;
    }

    /**
     * Public no-argument constructor for code that fills the object through setters; the Parcel
     * constructor is protected and is reached through CREATOR.
     */
    public MyClassInfo() {
    }

    /**
     * Android requires a static field with this name to rebuild instances; createFromParcel
     * delegates to the Parcel constructor and newArray only allocates an array of nulls.
     */
    public static final Creator<MyClassInfo> CREATOR = new Creator<MyClassInfo>() {
        @Override
        public MyClassInfo createFromParcel(Parcel in) {
            return new MyClassInfo(in);
        }

        @Override
        public MyClassInfo[] newArray(int size) {
            return new MyClassInfo[size];
        }
    };

    public String getProrocol_status() {
        return prorocol_status;
    }

    public void setProrocol_status(String prorocol_status) {
        this.prorocol_status = prorocol_status;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * protocol_id is written before agree_status and style, unlike the declaration order, and the
     * constructor below follows this write order. A new field must be appended at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(classes_id);
        parcel.writeString(classes_name);
        parcel.writeString(ctime);
        parcel.writeString(endtime);
        parcel.writeString(is_hidden);
        parcel.writeString(group);
        parcel.writeString(android_key);
        parcel.writeString(professionIds);
        parcel.writeInt(has_data);
        parcel.writeString(protocol_id);
        parcel.writeString(agree_status);
        parcel.writeString(style); 
        parcel.writeString(prorocol_status); 
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch would shift every later value,
     * for example putting the agree_status string into protocol_id.
     */
    protected MyClassInfo(Parcel parcel) {
        classes_id = parcel.readString();
        classes_name = parcel.readString();
        ctime = parcel.readString();
        endtime = parcel.readString();
        is_hidden = parcel.readString();
        group = parcel.readString();
        android_key = parcel.readString();
        professionIds = parcel.readString();
        has_data = parcel.readInt();
        protocol_id = parcel.readString();
        agree_status = parcel.readString();
        style = parcel.readString();
        prorocol_status = parcel.readString();
    }


}
