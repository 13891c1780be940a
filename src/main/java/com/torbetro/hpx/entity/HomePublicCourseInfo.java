/*
 * Holds one course entry's data: scalar fields, a nested LiveInfoBean and a list of
 * HistoryInfoBean records, each reached through plain getters and setters. All three classes
 * implement Parcelable, so an entry can be passed between Android components. writeToParcel and
 * the Parcel constructor must write and read the fields in the same order and with matching types.
 * The nested beans are written through their own writeToParcel and rebuilt through their own
 * CREATOR objects. The only members with logic beyond a field read or write are the two
 * constructors, which set defaults, and two accessor pairs that share one field.
 */
package com.torbetro.hpx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The Parcelable contract requires writeToParcel, describeContents and a public static CREATOR.
 * Every declared field is carried across a parcel.
 */
public class HomePublicCourseInfo implements Parcelable {
    private int live_id;
    private String live_name;
    private String teacher_id;
    private long time_start;
    private long time_end;
    private String type_id;
    private String class_ids;
    private String desc;
    private String public_img;
    private String abouts;
    private int is_about;
    private int son_live_id;
    private String teacher_name;
    private String avatar;
    private int appointment_count;
    /**
     * Can be null; writeParcelable and readParcelable carry a null through the parcel as null.
     */
    private LiveInfoBean live_info;
    private int live_type;
    private String is_appointment;
    private String type;
    private int count;
    private int live_timer;
    /**
     * Can be null: writeTypedList writes a -1 length for a null list, and createTypedArrayList
     * turns that back into null rather than an empty list.
     */
    private List<HistoryInfoBean> history_info;
    private String price;
    private int member_limit;
    private int living;
    /**
     * Both constructors set this and series_end_time to -1, so -1 is what a reader sees when no
     * other value has been set or parceled.
     */
    private long series_start_time;
    private long series_end_time;
    /**
     * Both constructors set this to true, so a new instance is true until the setter or a parceled
     * byte of zero makes it false.
     */
    private boolean isFromPublicCourse;
    private String series_img;
    private String allow_enter;
    private String is_show_homework;
    private int lesson_count;
    private int live_history_id;
    private String is_set;
    private String recode_id;
    private String pos;
    private String roomid;
    private String cc_videoid;
    private int points;
    private int is_point;
    private int time_format;
    /**
     * One field reached through two accessor pairs: getAppointment/setAppointment and
     * getAppointmented/setAppointmented. A write through either pair is seen by both getters.
     */
    private int appointment;

    public int getIs_point() {
        return is_point;
    }

    public void setIs_point(int is_point) {
        this.is_point = is_point;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getTime_format() {
        return time_format;
    }

    public void setTime_format(int time_format) {
        this.time_format = time_format;
    }

    public String getSeries_img() {
        return series_img;
    }

    public void setSeries_img(String series_img) {
        this.series_img = series_img;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getCc_videoid() {
        return cc_videoid;
    }

    public void setCc_videoid(String cc_videoid) {
        this.cc_videoid = cc_videoid;
    }

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public String getRecode_id() {
        return recode_id;
    }

    public void setRecode_id(String recode_id) {
        this.recode_id = recode_id;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getAllow_enter() {
        return allow_enter;
    }

    public void setAllow_enter(String allow_enter) {
        this.allow_enter = allow_enter;
    }

    public String getIs_show_homework() {
        return is_show_homework;
    }

    public void setIs_show_homework(String is_show_homework) {
        this.is_show_homework = is_show_homework;
    }

    public int getLive_history_id() {
        return live_history_id;
    }

    public void setLive_history_id(int live_history_id) {
        this.live_history_id = live_history_id;
    }

    public int getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public String getLive_name() {
        return live_name;
    }

    public void setLive_name(String live_name) {
        this.live_name = live_name;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public long getTime_start() {
        return time_start;
    }

    public void setTime_start(long time_start) {
        this.time_start = time_start;
    }

    public long getTime_end() {
        return time_end;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getClass_ids() {
        return class_ids;
    }

    public void setClass_ids(String class_ids) {
        this.class_ids = class_ids;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPublic_img() {
        return public_img;
    }

    public void setPublic_img(String public_img) {
        this.public_img = public_img;
    }

    public String getAbouts() {
        return abouts;
    }

    public void setAbouts(String abouts) {
        this.abouts = abouts;
    }

    public int getIs_about() {
        return is_about;
    }

    public void setIs_about(int is_about) {
        this.is_about = is_about;
    }

    public int getSon_live_id() {
        return son_live_id;
    }

    public void setSon_live_id(int son_live_id) {
        this.son_live_id = son_live_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAppointment_count() {
        return appointment_count;
    }

    public void setAppointment_count(int appointment_count) {
        this.appointment_count = appointment_count;
    }

    public LiveInfoBean getLive_info() {
        return live_info;
    }

    public void setLive_info(LiveInfoBean live_info) {
        this.live_info = live_info;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLive_timer() {
        return live_timer;
    }

    public void setLive_timer(int live_timer) {
        this.live_timer = live_timer;
    }

    public List<HistoryInfoBean> getHistory_info() {
        return history_info;
    }

    public void setHistory_info(List<HistoryInfoBean> history_info) {
        this.history_info = history_info;
    }

    public long getSeries_start_time() {
        return series_start_time;
    }

    public void setSeries_start_time(long series_start_time) {
        this.series_start_time = series_start_time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMember_limit() {
        return member_limit;
    }

    public void setMember_limit(int member_limit) {
        this.member_limit = member_limit;
    }

    /**
     * Returns the same appointment field as getAppointment; it has no storage of its own.
     */
    public int getAppointmented() {
        return appointment;
    }

    /**
     * Writes the shared appointment field, so this overwrites any value set through
     * setAppointment.
     */
    public void setAppointmented(int appointmented) {
        this.appointment = appointmented;
    }

    public int getAppointment() {
        return appointment;
    }

    public void setAppointment(int appointment) {
        this.appointment = appointment;
    }

    public int getLiving() {
        return living;
    }

    public void setLiving(int living) {
        this.living = living;
    }

    public long getSeries_end_time() {
        return series_end_time;
    }

    public void setSeries_end_time(long series_end_time) {
        this.series_end_time = series_end_time;
    }

    /**
     * The getter uses the boolean "is" prefix, while the setter drops it and is named
     * setFromPublicCourse.
     */
    public boolean isFromPublicCourse() {
        return isFromPublicCourse;
    }

    public void setFromPublicCourse(boolean fromPublicCourse) {
        isFromPublicCourse = fromPublicCourse;
    }

    /**
     * Sets the non-zero defaults: isFromPublicCourse true and both series times -1. Every other
     * field keeps the Java default of 0, false or null.
     */
    public HomePublicCourseInfo() {
        isFromPublicCourse = true;
        series_start_time = -1;
        series_end_time = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.live_id);
        dest.writeString(this.live_name);
        dest.writeString(this.teacher_id);
        dest.writeLong(this.time_start);
        dest.writeLong(this.time_end);
        dest.writeString(this.type_id);
        dest.writeString(this.class_ids);
        dest.writeString(this.desc);
        dest.writeString(this.public_img);
        dest.writeString(this.series_img);
        dest.writeString(this.abouts);
        dest.writeInt(this.is_about);
        dest.writeInt(this.son_live_id);
        dest.writeString(this.teacher_name);
        dest.writeString(this.avatar);
        dest.writeInt(this.appointment_count);
        // Also writes the concrete class name, which readParcelable uses to find
        // LiveInfoBean.CREATOR. The flags are passed through unchanged.
        dest.writeParcelable(this.live_info, flags);
        dest.writeInt(this.live_type);
        dest.writeString(this.is_appointment);
        dest.writeString(this.type);
        dest.writeInt(this.count);
        dest.writeInt(this.live_timer);
        dest.writeInt(this.lesson_count);
        dest.writeInt(this.live_history_id);
        dest.writeString(this.allow_enter);
        dest.writeString(this.is_show_homework);
        dest.writeString(this.is_set);
        dest.writeString(this.recode_id);
        dest.writeString(this.pos);
        dest.writeString(this.roomid);
        dest.writeString(this.cc_videoid);
        dest.writeInt(this.points);
        // Parcel has no boolean writer in this form, so the flag goes out as one byte, 1 or 0.
        dest.writeByte(this.isFromPublicCourse ? (byte) 1 : (byte) 0);
        dest.writeInt(this.is_point);
        dest.writeInt(this.time_format);
        // The series times are written as longs. Reading either one with readInt would shift every
        // field after it.
        dest.writeLong(this.series_start_time);
        dest.writeLong(this.series_end_time);
        dest.writeString(this.price);
        dest.writeInt(this.member_limit);
        dest.writeInt(this.appointment);
        dest.writeInt(this.living);
        // Writes the list length followed by each HistoryInfoBean through its own writeToParcel. A
        // null list is handled as described at the field.
        dest.writeTypedList(this.history_info);
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading each field in the same
     * order with the same type.
     */
    protected HomePublicCourseInfo(Parcel in) {
        // These three defaults mirror the no-arg constructor. The reads below replace all three,
        // so the final values come from the parcel.
        this.isFromPublicCourse = true;
        this.series_start_time = -1;
        this.series_end_time = -1;
        this.live_id = in.readInt();
        this.live_name = in.readString();
        this.teacher_id = in.readString();
        this.time_start = in.readLong();
        this.time_end = in.readLong();
        this.type_id = in.readString();
        this.class_ids = in.readString();
        this.desc = in.readString();
        this.public_img = in.readString();
        this.series_img = in.readString();
        this.abouts = in.readString();
        this.is_about = in.readInt();
        this.son_live_id = in.readInt();
        this.teacher_name = in.readString();
        this.avatar = in.readString();
        this.appointment_count = in.readInt();
        // Passing LiveInfoBean's class loader lets readParcelable resolve the class name written
        // at the matching writeParcelable.
        this.live_info = in.readParcelable(LiveInfoBean.class.getClassLoader());
        this.live_type = in.readInt();
        this.is_appointment = in.readString();
        this.type = in.readString();
        this.count = in.readInt();
        this.live_timer = in.readInt();
        this.lesson_count = in.readInt();
        this.live_history_id = in.readInt();
        this.allow_enter = in.readString();
        this.is_show_homework = in.readString();
        this.is_set = in.readString();
        this.recode_id = in.readString();
        this.pos = in.readString();
        this.roomid = in.readString();
        this.cc_videoid = in.readString();
        this.points = in.readInt();
        // Any non-zero byte counts as true. writeToParcel only ever writes 1 or 0.
        this.isFromPublicCourse = in.readByte() != 0;
        this.is_point = in.readInt();
        this.time_format = in.readInt();
        this.series_start_time = in.readLong();
        this.series_end_time = in.readLong();
        this.price = in.readString();
        this.member_limit = in.readInt();
        this.appointment = in.readInt();
        this.living = in.readInt();
        // Reads the length written by writeTypedList and builds each element with
        // HistoryInfoBean.CREATOR. A length of -1 gives null.
        this.history_info = in.createTypedArrayList(HistoryInfoBean.CREATOR);
    }

    /**
     * Parcel looks up this public static field to create instances. createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Parcelable.Creator<HomePublicCourseInfo> CREATOR = new Parcelable.Creator<HomePublicCourseInfo>() {
        @Override
        public HomePublicCourseInfo createFromParcel(Parcel source) {
            return new HomePublicCourseInfo(source);
        }

        @Override
        public HomePublicCourseInfo[] newArray(int size) {
            // Returns an array with every slot null. The caller fills it.
            return new HomePublicCourseInfo[size];
        }
    };

    /**
     * One history record made of eight String fields, all of which may be null. Instances are
     * carried inside the outer object's history_info list.
     */
    public static class HistoryInfoBean implements Parcelable {
        private String type_video;
        private String route_video;
        private String cc_videoid;
        private String cc_liveid;
        private String roomId;
        private String zs_videoid;
        private String number;
        private String token;

        public String getType_video() {
            return type_video;
        }

        public void setType_video(String type_video) {
            this.type_video = type_video;
        }

        public String getRoute_video() {
            return route_video;
        }

        public void setRoute_video(String route_video) {
            this.route_video = route_video;
        }

        public String getCc_videoid() {
            return cc_videoid;
        }

        public void setCc_videoid(String cc_videoid) {
            this.cc_videoid = cc_videoid;
        }

        public String getCc_liveid() {
            return cc_liveid;
        }

        public void setCc_liveid(String cc_liveid) {
            this.cc_liveid = cc_liveid;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getZs_videoid() {
            return zs_videoid;
        }

        public void setZs_videoid(String zs_videoid) {
            this.zs_videoid = zs_videoid;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type_video);
            dest.writeString(this.route_video);
            dest.writeString(this.cc_videoid);
            dest.writeString(this.cc_liveid);
            dest.writeString(this.roomId);
            dest.writeString(this.zs_videoid);
            dest.writeString(this.number);
            dest.writeString(this.token);
        }

        /**
         * Leaves every field null until its setter is called.
         */
        public HistoryInfoBean() {
        }

        /**
         * Must read in the same order writeToParcel writes. Swapping two reads would silently swap
         * their values, because all eight fields are Strings.
         */
        protected HistoryInfoBean(Parcel in) {
            this.type_video = in.readString();
            this.route_video = in.readString();
            this.cc_videoid = in.readString();
            this.cc_liveid = in.readString();
            this.roomId = in.readString();
            this.zs_videoid = in.readString();
            this.number = in.readString();
            this.token = in.readString();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each list
         * element.
         */
        public static final Creator<HistoryInfoBean> CREATOR = new Creator<HistoryInfoBean>() {
            @Override
            public HistoryInfoBean createFromParcel(Parcel source) {
                return new HistoryInfoBean(source);
            }

            @Override
            public HistoryInfoBean[] newArray(int size) {
                return new HistoryInfoBean[size];
            }
        };
    }

    /**
     * Five String fields, each possibly null, parceled as the outer object's live_info field.
     */
    public static class LiveInfoBean implements Parcelable {
        private String roomId;
        private String clientLoginUrl;
        private String assistantLoginUrl;
        private String viewUrl;
        private String hostLoginUrl;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getClientLoginUrl() {
            return clientLoginUrl;
        }

        public void setClientLoginUrl(String clientLoginUrl) {
            this.clientLoginUrl = clientLoginUrl;
        }

        public String getAssistantLoginUrl() {
            return assistantLoginUrl;
        }

        public void setAssistantLoginUrl(String assistantLoginUrl) {
            this.assistantLoginUrl = assistantLoginUrl;
        }

        public String getViewUrl() {
            return viewUrl;
        }

        public void setViewUrl(String viewUrl) {
            this.viewUrl = viewUrl;
        }

        public String getHostLoginUrl() {
            return hostLoginUrl;
        }

        public void setHostLoginUrl(String hostLoginUrl) {
            this.hostLoginUrl = hostLoginUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.roomId);
            dest.writeString(this.clientLoginUrl);
            dest.writeString(this.assistantLoginUrl);
            dest.writeString(this.viewUrl);
            dest.writeString(this.hostLoginUrl);
        }

        public LiveInfoBean() {
        }

        /**
         * Reads the five strings back in the order writeToParcel wrote them. Because all of them
         * are Strings, a swap would go unnoticed at runtime.
         */
        protected LiveInfoBean(Parcel in) {
            this.roomId = in.readString();
            this.clientLoginUrl = in.readString();
            this.assistantLoginUrl = in.readString();
            this.viewUrl = in.readString();
            this.hostLoginUrl = in.readString();
        }

        /**
         * Found by readParcelable in the outer Parcel constructor, through the class name that
         * writeParcelable recorded.
         */
        public static final Creator<LiveInfoBean> CREATOR = new Creator<LiveInfoBean>() {
            @Override
            public LiveInfoBean createFromParcel(Parcel source) {
                return new LiveInfoBean(source);
            }

            @Override
            public LiveInfoBean[] newArray(int size) {
                return new LiveInfoBean[size];
            }
        };
    }
}
