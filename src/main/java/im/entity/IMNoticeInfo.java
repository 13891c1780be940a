/*
 * Carries one group notice update: notice id, group id, text, creation time, top flag, readers,
 * read state, image list, sender nickname and avatar, and a notify setting. It is Parcelable.
 * writeToParcel and the protected Parcel constructor use one fixed order that mixes ints, strings,
 * a byte-encoded boolean and a string list. CREATOR rebuilds an instance from a Parcel.
 */
package im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 群通知更新消息
 */

public class IMNoticeInfo implements Parcelable {
    // 通知ID
    private int notice_id;
    //组ID
    private String group_id;
    //通知内容
    private String notice_detail;
    //通知时间
    private String create_time;
    //是否置顶 0不置顶 1置顶
    private int is_top;
    //已读信息
    private String readers;

    /**
     * Held as a boolean, unlike the int top flag, and parcelled as a single byte.
     */
    private boolean is_read;
    //信息消息图片
    private List<String> img_url;
    // 发送者昵称
    private String user_nicename;
    // 发送者头像
    private String user_icon;
    // 0关闭消息提醒 1开启提醒 2不提醒公告
    private String is_notify;

    public int getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(int notice_id) {
        this.notice_id = notice_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getNotice_detail() {
        return notice_detail;
    }

    public void setNotice_detail(String notice_detail) {
        this.notice_detail = notice_detail;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public String getReaders() {
        return readers;
    }

    public void setReaders(String readers) {
        this.readers = readers;
    }

    /**
     * The getter name keeps the field name, so this boolean property reads as isIs_read.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are visible through this object.
     */
    public List<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(List<String> img_url) {
        this.img_url = img_url;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    /**
     * Returned as the raw String, so callers receive text such as "1" rather than the number 1.
     */
    public String getIs_notify() {
        return is_notify;
    }

    public void setIs_notify(String is_notify) {
        this.is_notify = is_notify;
    }

    public IMNoticeInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notice_id);
        dest.writeString(this.group_id);
        dest.writeString(this.notice_detail);
        dest.writeString(this.create_time);
        dest.writeInt(this.is_top);
        dest.writeString(this.readers);
        // A boolean is written as one byte: true becomes 1 and false becomes 0. The reader treats
        // any nonzero byte as true.
        dest.writeByte(this.is_read ? (byte) 1 : (byte) 0);
        // A null list is recorded as null, so createStringArrayList returns null for it rather
        // than an empty list.
        dest.writeStringList(this.img_url);
        dest.writeString(this.user_nicename);
        dest.writeString(this.user_icon);
        dest.writeString(this.is_notify);
    }

    /**
     * Reads the fields in write order. The image list comes back as a newly created ArrayList.
     */
    protected IMNoticeInfo(Parcel in) {
        this.notice_id = in.readInt();
        this.group_id = in.readString();
        this.notice_detail = in.readString();
        this.create_time = in.readString();
        this.is_top = in.readInt();
        this.readers = in.readString();
        this.is_read = in.readByte() != 0;
        this.img_url = in.createStringArrayList();
        this.user_nicename = in.readString();
        this.user_icon = in.readString();
        this.is_notify = in.readString();
    }

    /**
     * Static creator the framework finds when reading a notice from a Bundle or Intent. newArray
     * only allocates.
     */
    public static final Parcelable.Creator<IMNoticeInfo> CREATOR = new Parcelable.Creator<IMNoticeInfo>() {
        @Override
        public IMNoticeInfo createFromParcel(Parcel source) {
            return new IMNoticeInfo(source);
        }

        @Override
        public IMNoticeInfo[] newArray(int size) {
            return new IMNoticeInfo[size];
        }
    };
}
