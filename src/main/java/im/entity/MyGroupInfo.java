/*
 * Represents one entry of the current user's joined-group list as received from the server. Every
 * membership flag, id and time is stored as a String. It also holds a list of avatar strings, a
 * face url and a group type. It is Parcelable: writeToParcel emits the string fields from id
 * through group_name in declaration order, the protected Parcel constructor reads them back in
 * that order, and CREATOR is the framework's entry point. getFaceUrl and getGroup_type return an
 * empty string instead of null or empty values.
 */
package im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取我加入的群列表
 */

public class MyGroupInfo implements Parcelable {

    /**
     * id : 2
     * group_id : 3
     * userid :
     * is_admin : 0
     * is_top : 0
     * top_time :
     * is_banned : 0
     * is_remind : 0
     * is_see_admin : 0
     * banned_userid :
     * not_banned_userid :
     * banned_time :
     * not_banned_time :
     * is_removed : 0
     * member_status : 1
     * removed_userid :
     * removed_time :
     * enter_time :
     * group_status : 1
     * group_name :
     */

    private String id;
    /**
     * All flag fields here are Strings, unlike the int fields of GroupMemberInfo. Values such as
     * "0" or "1" arrive as text and need parsing before any numeric use.
     */
    private String group_id;
    private String userid;
    private String is_admin;
    private String is_top;
    private String top_time;
    private String is_banned;
    private String is_remind;
    private String is_see_admin;
    private String banned_userid;
    private String not_banned_userid;
    private String banned_time;
    private String not_banned_time;
    private String is_removed;
    private String member_status;
    private String removed_userid;
    private String removed_time;
    private String enter_time;
    private String group_status;
    private String group_name;
    /**
     * A list of strings, unlike the single-valued faceUrl field further down.
     */
    private List<String> user_icon;

    public List<String> getUser_icon() {
        return user_icon;
    }

    /**
     * Stores the given list reference as is, without copying.
     */
    public void setUser_icon(List<String> user_icon) {
        this.user_icon = user_icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIs_admin() {
        return is_admin;
    }

    /**
     * Stores the flag text as given, with no check that it is "0" or "1".
     */
    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getTop_time() {
        return top_time;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public String getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(String is_banned) {
        this.is_banned = is_banned;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getIs_see_admin() {
        return is_see_admin;
    }

    public void setIs_see_admin(String is_see_admin) {
        this.is_see_admin = is_see_admin;
    }

    public String getBanned_userid() {
        return banned_userid;
    }

    public void setBanned_userid(String banned_userid) {
        this.banned_userid = banned_userid;
    }

    public String getNot_banned_userid() {
        return not_banned_userid;
    }

    public void setNot_banned_userid(String not_banned_userid) {
        this.not_banned_userid = not_banned_userid;
    }

    public String getBanned_time() {
        return banned_time;
    }

    public void setBanned_time(String banned_time) {
        this.banned_time = banned_time;
    }

    public String getNot_banned_time() {
        return not_banned_time;
    }

    public void setNot_banned_time(String not_banned_time) {
        this.not_banned_time = not_banned_time;
    }

    public String getIs_removed() {
        return is_removed;
    }

    public void setIs_removed(String is_removed) {
        this.is_removed = is_removed;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getRemoved_userid() {
        return removed_userid;
    }

    public void setRemoved_userid(String removed_userid) {
        this.removed_userid = removed_userid;
    }

    public String getRemoved_time() {
        return removed_time;
    }

    public void setRemoved_time(String removed_time) {
        this.removed_time = removed_time;
    }

    public String getEnter_time() {
        return enter_time;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public String getGroup_status() {
        return group_status;
    }

    public void setGroup_status(String group_status) {
        this.group_status = group_status;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Declared apart from the server-listed fields above. Its getter never returns null.
     */
    private String faceUrl;

    /**
     * TextUtils.isEmpty treats null and "" alike, so a null faceUrl is returned as "". A non-empty
     * value is returned unchanged.
     */
    public String getFaceUrl() {
        if (TextUtils.isEmpty(faceUrl))
            return "";
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Uses the same fallback as faceUrl: getGroup_type returns "" while this is null or empty.
     */
    private String group_type;

    public String getGroup_type() {
        if (TextUtils.isEmpty(group_type)) {
            return "";
        }
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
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
        // Twenty writeString calls in declaration order, from id to group_name. The Parcel
        // constructor must read the same sequence, because Parcel values carry no names.
        dest.writeString(this.id);
        dest.writeString(this.group_id);
        dest.writeString(this.userid);
        dest.writeString(this.is_admin);
        dest.writeString(this.is_top);
        dest.writeString(this.top_time);
        dest.writeString(this.is_banned);
        dest.writeString(this.is_remind);
        dest.writeString(this.is_see_admin);
        dest.writeString(this.banned_userid);
        dest.writeString(this.not_banned_userid);
        dest.writeString(this.banned_time);
        dest.writeString(this.not_banned_time);
        dest.writeString(this.is_removed);
        dest.writeString(this.member_status);
        dest.writeString(this.removed_userid);
        dest.writeString(this.removed_time);
        dest.writeString(this.enter_time);
        dest.writeString(this.group_status);
        dest.writeString(this.group_name);
    }

    public MyGroupInfo() {
    }

    /**
     * Mirrors writeToParcel position by position. Example: reading group_status before enter_time
     * would put each value into the other's field without any error, since both are Strings.
     */
    protected MyGroupInfo(Parcel in) {
        this.id = in.readString();
        this.group_id = in.readString();
        this.userid = in.readString();
        this.is_admin = in.readString();
        this.is_top = in.readString();
        this.top_time = in.readString();
        this.is_banned = in.readString();
        this.is_remind = in.readString();
        this.is_see_admin = in.readString();
        this.banned_userid = in.readString();
        this.not_banned_userid = in.readString();
        this.banned_time = in.readString();
        this.not_banned_time = in.readString();
        this.is_removed = in.readString();
        this.member_status = in.readString();
        this.removed_userid = in.readString();
        this.removed_time = in.readString();
        this.enter_time = in.readString();
        this.group_status = in.readString();
        this.group_name = in.readString();
    }

    /**
     * The framework looks up CREATOR when a MyGroupInfo is read from a Bundle or Intent.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates.
     */
    public static final Parcelable.Creator<MyGroupInfo> CREATOR = new Parcelable.Creator<MyGroupInfo>() {
        @Override
        public MyGroupInfo createFromParcel(Parcel source) {
            return new MyGroupInfo(source);
        }

        @Override
        public MyGroupInfo[] newArray(int size) {
            return new MyGroupInfo[size];
        }
    };
}
