/*
 * Holds one user's settings for a single group as the server returns them: group name, nickname,
 * and integer flags for banned, remind, see-admin, top and read. Instances pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order. CREATOR is the static entry point the framework uses to rebuild an
 * instance.
 */
package im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取群个人设置的信息返回实体类
 */

public class GroupConfigInfo implements Parcelable {


    /**
     * group_name : 测试群
     * is_banned : 0
     * is_remind : 0
     * is_see_admin : 0
     * is_top : 0
     * user_nick : 管理员
     */

    private String group_name;
    /**
     * The flags are kept as the ints received, and this class gives them no meaning.
     */
    private int is_banned;
    private int is_remind;
    private int is_see_admin;
    private int is_top;
    private String user_nick;
    private int is_read;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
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

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getUser_nick() {
        return user_nick;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }


    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout, with strings and ints interleaved. Adding a field means
        // inserting it at the same position in the Parcel constructor.
        dest.writeString(this.group_name);
        dest.writeInt(this.is_banned);
        dest.writeInt(this.is_remind);
        dest.writeInt(this.is_see_admin);
        dest.writeInt(this.is_top);
        dest.writeString(this.user_nick);
        dest.writeInt(this.is_read);
    }

    public GroupConfigInfo() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. A String written as null comes back as
     * null.
     */
    protected GroupConfigInfo(Parcel in) {
        this.group_name = in.readString();
        this.is_banned = in.readInt();
        this.is_remind = in.readInt();
        this.is_see_admin = in.readInt();
        this.is_top = in.readInt();
        this.user_nick = in.readString();
        this.is_read = in.readInt();
    }

    /**
     * Required static creator. newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<GroupConfigInfo> CREATOR = new Parcelable.Creator<GroupConfigInfo>() {
        @Override
        public GroupConfigInfo createFromParcel(Parcel source) {
            return new GroupConfigInfo(source);
        }

        @Override
        public GroupConfigInfo[] newArray(int size) {
            return new GroupConfigInfo[size];
        }
    };
}
