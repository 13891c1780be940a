/*
 * Describes one group member as the server sends it. It holds ids, admin and top flags, ban and
 * removal records with their user ids and times, join time, avatar and nickname. Being Parcelable,
 * it can travel in Intents or Bundles. As a MultiItemEntity, a multi-type list adapter can ask
 * getItemType which row kind to use. writeToParcel and the protected Parcel constructor share one
 * fixed field order, and CREATOR rebuilds instances through that constructor.
 */
package im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群成员详细信息
 */

public class GroupMemberInfo implements Parcelable, MultiItemEntity {

    /**
     * Identifiers and flags are ints, while the times and the banned, not-banned and removed user
     * ids are Strings. The two groups are written with different Parcel calls.
     */
    private int id;
    private int group_id;
    private int userid;
    private int is_admin;
    private int is_top;
    /**
     * Time values are kept as raw strings, with no parsing or format check here.
     */
    private String top_time;
    private int is_banned;
    private int is_remind;
    private int is_see_admin;
    private String banned_userid;
    private String not_banned_userid;
    private String banned_time;
    private String not_banned_time;
    /**
     * Removal and status are held as ints, and this class assigns them no meaning.
     */
    private int is_removed;
    private int member_status;
    private String removed_userid;
    private String removed_time;
    private String enter_time;
    private String user_icon;
    private String user_nick;

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twenty values in declaration order, using writeInt for each int and writeString
        // for each String. The Parcel constructor must mirror this exactly, or every later field
        // reads a shifted value.
        dest.writeInt(this.id);
        dest.writeInt(this.group_id);
        dest.writeInt(this.userid);
        dest.writeInt(this.is_admin);
        dest.writeInt(this.is_top);
        dest.writeString(this.top_time);
        dest.writeInt(this.is_banned);
        dest.writeInt(this.is_remind);
        dest.writeInt(this.is_see_admin);
        dest.writeString(this.banned_userid);
        dest.writeString(this.not_banned_userid);
        dest.writeString(this.banned_time);
        dest.writeString(this.not_banned_time);
        dest.writeInt(this.is_removed);
        dest.writeInt(this.member_status);
        dest.writeString(this.removed_userid);
        dest.writeString(this.removed_time);
        dest.writeString(this.enter_time);
        dest.writeString(this.user_icon);
        dest.writeString(this.user_nick);
    }


    public GroupMemberInfo() {
    }

    /**
     * Reads the twenty values in write order. Example: swapping the userid and is_admin reads
     * would silently exchange those two values, because both are ints and the parcel stores no
     * names.
     */
    protected GroupMemberInfo(Parcel in) {
        this.id = in.readInt();
        this.group_id = in.readInt();
        this.userid = in.readInt();
        this.is_admin = in.readInt();
        this.is_top = in.readInt();
        this.top_time = in.readString();
        this.is_banned = in.readInt();
        this.is_remind = in.readInt();
        this.is_see_admin = in.readInt();
        this.banned_userid = in.readString();
        this.not_banned_userid = in.readString();
        this.banned_time = in.readString();
        this.not_banned_time = in.readString();
        this.is_removed = in.readInt();
        this.member_status = in.readInt();
        this.removed_userid = in.readString();
        this.removed_time = in.readString();
        this.enter_time = in.readString();
        this.user_icon = in.readString();
        this.user_nick = in.readString();
    }

    /**
     * Static creator the framework uses when unparcelling. createFromParcel delegates to the
     * Parcel constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<GroupMemberInfo> CREATOR = new Parcelable.Creator<GroupMemberInfo>() {
        @Override
        public GroupMemberInfo createFromParcel(Parcel source) {
            return new GroupMemberInfo(source);
        }

        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };

    /**
     * Plain accessors follow. Setters store values as given, with no validation, range check or
     * copying.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getTop_time() {
        return top_time;
    }

    public void setTop_time(String top_time) {
        this.top_time = top_time;
    }

    public int getIs_banned() {
        return is_banned;
    }

    public void setIs_banned(int is_banned) {
        this.is_banned = is_banned;
    }

    public int getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(int is_remind) {
        this.is_remind = is_remind;
    }

    public int getIs_see_admin() {
        return is_see_admin;
    }

    public void setIs_see_admin(int is_see_admin) {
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

    public int getIs_removed() {
        return is_removed;
    }

    public void setIs_removed(int is_removed) {
        this.is_removed = is_removed;
    }

    public int getMember_status() {
        return member_status;
    }

    public void setMember_status(int member_status) {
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

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    /**
     * multiItemEntity
     */
    private int ITME_TYPE = 2;

    /**
     * Changes the value getItemType returns, which starts at 2 until this is called.
     */
    public void setItemType(int itemType) {
        ITME_TYPE = itemType;
    }

    @Override
    public int getItemType() {
        return ITME_TYPE;
    }
}
