/*
 * Holds the detail data for one playable item as string fields plus a custom_list of
 * CustomListBean entries, each with its own list of TeachersBean entries, and lets the whole tree
 * travel between Android components as a Parcel. Writing runs top-down: PlayDetailInfo writes its
 * strings, then writeTypedList calls each CustomListBean's writeToParcel, which does the same for
 * its teachers. Reading takes the same path in reverse, through the three CREATOR objects and the
 * protected Parcel constructors, and each constructor must read fields in exactly the order they
 * were written. Every scalar field is a String, so callers must parse any numeric or flag-like
 * value.
 */
package com.torbetro.hpx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbetro.common.wrapper.request.BaseResponseEntity;

import java.util.List;

/**
 * Although this class extends BaseResponseEntity, its writeToParcel and Parcel constructor cover
 * only the fields declared in this class.
 */
public class PlayDetailInfo extends BaseResponseEntity implements Parcelable {

    private String roomid;
    private String cc_videoid;
    private String zannum;
    private String notice;
    private String is_zan;
    private String is_feedback;
    private String allow_enter;
    private String is_show_homework;
    private String is_set;
    private String recode_id;
    private String pos;
    /**
     * The list is kept by reference: getCustom_list returns this same object and setCustom_list
     * stores the caller's list, so an edit made through either one shows up in both places.
     */
    private List<CustomListBean> custom_list;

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

    public String getZannum() {
        return zannum;
    }

    public void setZannum(String zannum) {
        this.zannum = zannum;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(String is_zan) {
        this.is_zan = is_zan;
    }

    public String getIs_feedback() {
        return is_feedback;
    }

    public void setIs_feedback(String is_feedback) {
        this.is_feedback = is_feedback;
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

    public List<CustomListBean> getCustom_list() {
        return custom_list;
    }

    public void setCustom_list(List<CustomListBean> custom_list) {
        this.custom_list = custom_list;
    }

    /**
     * One entry of custom_list. It is parceled as thirteen strings, d_id through deadline,
     * followed by its teachers list.
     */
    public static class CustomListBean implements Parcelable {

        private String d_id;
        private String d_title;
        private String thumb;
        /**
         * Stored as a String like every other scalar here; nothing in this class checks that it
         * holds a number.
         */
        private String d_price;
        private String d_style;
        private String d_typeid;
        private String bk_count;
        private String total_count;
        private String teacher_id;
        /**
         * timestart, timeend, exp_start_time and deadline are kept as raw strings with no parsing
         * or validation, so they must be converted before they can be compared or used in
         * arithmetic.
         */
        private String timestart;
        private String timeend;
        private String exp_start_time;
        private String deadline;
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

        public String getD_style() {
            return d_style;
        }

        public void setD_style(String d_style) {
            this.d_style = d_style;
        }

        public String getD_typeid() {
            return d_typeid;
        }

        public void setD_typeid(String d_typeid) {
            this.d_typeid = d_typeid;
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

        public String getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getTimestart() {
            return timestart;
        }

        public void setTimestart(String timestart) {
            this.timestart = timestart;
        }

        public String getTimeend() {
            return timeend;
        }

        public void setTimeend(String timeend) {
            this.timeend = timeend;
        }

        public String getExp_start_time() {
            return exp_start_time;
        }

        public void setExp_start_time(String exp_start_time) {
            this.exp_start_time = exp_start_time;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public List<TeachersBean> getTeachers() {
            return teachers;
        }

        public void setTeachers(List<TeachersBean> teachers) {
            this.teachers = teachers;
        }

        /**
         * The leaf of the parcel tree: two strings and no nested lists, so its whole parcel form
         * is name_teacher followed by avatar.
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

            @Override
            public int describeContents() {
                // A return of 0 tells the framework that the parcel holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the reads in the Parcel constructor below. Both fields are
                // strings, so swapping one side would swap the values silently instead of failing.
                dest.writeString(this.name_teacher);
                dest.writeString(this.avatar);
            }

            public TeachersBean() {
            }

            /**
             * Reached only through CREATOR.createFromParcel and reads fields in write order. A
             * missing or extra read would shift every value that follows it.
             */
            protected TeachersBean(Parcel in) {
                this.name_teacher = in.readString();
                this.avatar = in.readString();
            }

            /**
             * Android looks up a public static field named CREATOR to rebuild parceled objects.
             * CustomListBean's Parcel constructor also passes this one to createTypedArrayList to
             * rebuild its teachers.
             */
            public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
                @Override
                public TeachersBean createFromParcel(Parcel source) {
                    return new TeachersBean(source);
                }

                @Override
                public TeachersBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null. The framework
                    // fills it when it reads a typed array.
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
            // The write order d_id, d_title, thumb and so on down to teachers is the contract with
            // the CustomListBean(Parcel) constructor below.
            dest.writeString(this.d_id);
            dest.writeString(this.d_title);
            dest.writeString(this.thumb);
            dest.writeString(this.d_price);
            dest.writeString(this.d_style);
            dest.writeString(this.d_typeid);
            dest.writeString(this.bk_count);
            dest.writeString(this.total_count);
            dest.writeString(this.teacher_id);
            dest.writeString(this.timestart);
            dest.writeString(this.timeend);
            dest.writeString(this.exp_start_time);
            dest.writeString(this.deadline);
            // writeTypedList writes the element count and then calls each element's writeToParcel.
            // A null list is written as a count of -1.
            dest.writeTypedList(this.teachers);
        }

        public CustomListBean() {
        }

        /**
         * Mirrors writeToParcel field by field. For example, dropping the read of d_price would
         * load d_style's value into d_price and shift every later field by one.
         */
        protected CustomListBean(Parcel in) {
            this.d_id = in.readString();
            this.d_title = in.readString();
            this.thumb = in.readString();
            this.d_price = in.readString();
            this.d_style = in.readString();
            this.d_typeid = in.readString();
            this.bk_count = in.readString();
            this.total_count = in.readString();
            this.teacher_id = in.readString();
            this.timestart = in.readString();
            this.timeend = in.readString();
            this.exp_start_time = in.readString();
            this.deadline = in.readString();
            // Reads the count written by writeTypedList. A count of -1 yields null, not an empty
            // list, so teachers can still be null after a round trip.
            this.teachers = in.createTypedArrayList(TeachersBean.CREATOR);
        }

        /**
         * Used by PlayDetailInfo's Parcel constructor to rebuild each entry of custom_list.
         */
        public static final Creator<CustomListBean> CREATOR = new Creator<CustomListBean>() {
            @Override
            public CustomListBean createFromParcel(Parcel source) {
                return new CustomListBean(source);
            }

            @Override
            public CustomListBean[] newArray(int size) {
                return new CustomListBean[size];
            }
        };
    }


    @Override
    public int describeContents() {
        // A return of 0 tells the framework that no file descriptors are among the parceled
        // contents, including the nested beans.
        return 0;
    }

    /**
     * Writes roomid through pos, then custom_list. This order is the contract with the Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomid);
        dest.writeString(this.cc_videoid);
        dest.writeString(this.zannum);
        dest.writeString(this.notice);
        dest.writeString(this.is_zan);
        dest.writeString(this.is_feedback);
        dest.writeString(this.allow_enter);
        dest.writeString(this.is_show_homework);
        dest.writeString(this.is_set);
        dest.writeString(this.recode_id);
        dest.writeString(this.pos);
        // Nested CustomListBean and TeachersBean data are written inline here, so the whole tree
        // ends up in one parcel, one after another.
        dest.writeTypedList(this.custom_list);
    }

    public PlayDetailInfo() {
    }

    /**
     * Must stay in step with writeToParcel. A new field has to be written and read at the same
     * position; if it is written before pos but never read, pos would get the new field's value
     * and custom_list would be read from the wrong bytes.
     */
    protected PlayDetailInfo(Parcel in) {
        this.roomid = in.readString();
        this.cc_videoid = in.readString();
        this.zannum = in.readString();
        this.notice = in.readString();
        this.is_zan = in.readString();
        this.is_feedback = in.readString();
        this.allow_enter = in.readString();
        this.is_show_homework = in.readString();
        this.is_set = in.readString();
        this.recode_id = in.readString();
        this.pos = in.readString();
        // A null custom_list comes back as null, because writeTypedList wrote -1 and
        // createTypedArrayList returns null for that count.
        this.custom_list = in.createTypedArrayList(CustomListBean.CREATOR);
    }

    /**
     * The framework uses this when it reads a PlayDetailInfo back from a Parcel, for example from
     * a Bundle or Intent extra.
     */
    public static final Parcelable.Creator<PlayDetailInfo> CREATOR = new Parcelable.Creator<PlayDetailInfo>() {
        @Override
        public PlayDetailInfo createFromParcel(Parcel source) {
            return new PlayDetailInfo(source);
        }

        @Override
        public PlayDetailInfo[] newArray(int size) {
            // Returns a PlayDetailInfo array of the given size with every slot null.
            return new PlayDetailInfo[size];
        }
    };
}
