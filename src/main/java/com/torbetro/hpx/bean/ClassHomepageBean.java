/*
 * Gathers a homepage-style screen's data as five public lists: banner, free course, recommend
 * course, public course and book entries, each element being one of the nested types below. Every
 * nested type is a plain holder of String fields behind getters and setters, with no checks or
 * conversion, so counts, flags and prices go in and come out as text. PublicCourseBean is the only
 * nested type that points to others: it holds a list of PublicHistotyInfoBean and one
 * PublicLiveInfoBean. Every type here implements Serializable, so the whole tree can be passed on
 * as one serialized object.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class ClassHomepageBean implements Serializable {

    /**
     * Public and never assigned in this class, so it stays null until the code that fills the bean
     * sets it; readers must handle null as well as an empty list. Declared as the List interface,
     * so serializing this bean succeeds only if the list object stored here is itself
     * serializable, as ArrayList is.
     */
    public List<BannerBean> banner;
    /**
     * Same rules as banner: null until assigned, and the stored list must be serializable for the
     * whole bean to serialize.
     */
    public List<FreeCourseBean> freeCourse;
    /**
     * Same rules as banner: null until assigned, and the stored list must be serializable for the
     * whole bean to serialize.
     */
    public List<RecommendCourseBean> recommendCourse;
    /**
     * Same rules as banner; each element may itself hold a nested list and object, and all of them
     * are serialized with it.
     */
    public List<PublicCourseBean> publicCourse;
    /**
     * Same rules as banner: null until assigned, and the stored list must be serializable for the
     * whole bean to serialize.
     */
    public List<BookBean> book;

    /**
     * One book entry with six String fields and plain accessors; the price is text, so any sum or
     * comparison needs parsing by the caller, and a field never set reads back as null.
     */
    public static final class BookBean implements Serializable {
        private String book_id;
        private String book_img;
        private String book_name;
        /**
         * Kept as a String, so "9.9" and "10" compare wrongly as text ("10" sorts first); parse
         * before ordering by price.
         */
        private String book_price;
        private String jumpurl;
        private String type_id;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBook_price() {
            return book_price;
        }

        public void setBook_price(String book_price) {
            this.book_price = book_price;
        }

        public String getBook_img() {
            return book_img;
        }

        public void setBook_img(String book_img) {
            this.book_img = book_img;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public void setJumpurl(String jumpurl) {
            this.jumpurl = jumpurl;
        }
    }

    /**
     * One banner slide: an id, an image, a link and a name, returned exactly as stored. Unlike
     * BookBean this class is not final, so it can be subclassed.
     */
    public static class BannerBean implements Serializable {
        private String slider_id;
        private String slider_img;
        private String slider_url;
        private String slider_name;

        public String getSlider_id() {
            return slider_id;
        }

        public void setSlider_id(String slider_id) {
            this.slider_id = slider_id;
        }

        public String getSlider_img() {
            return slider_img;
        }

        public void setSlider_img(String slider_img) {
            this.slider_img = slider_img;
        }

        public String getSlider_url() {
            return slider_url;
        }

        public void setSlider_url(String slider_url) {
            this.slider_url = slider_url;
        }

        public String getSlider_name() {
            return slider_name;
        }

        public void setSlider_name(String slider_name) {
            this.slider_name = slider_name;
        }
    }


    /**
     * One free course entry with seven String fields. The 1/0 codes on is_collect and is_learn are
     * Strings, so callers test them as text, for example "1".equals(getIs_collect()), not with ==.
     */
    public static final class FreeCourseBean implements Serializable {
        private String is_collect;//是否收藏：1 已收藏 0 未收藏
        private String is_learn;//0 未学习过 1 学习过
        private String stitle;//课程标题
        /**
         * Text, not a number: "120" sorts before "99" as a String, so parse it before sorting or
         * adding counts.
         */
        private String playcount;//观看总数
        private String sid;//课程id
        private String is_cc;
        private String s_thumb;//缩略图

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_learn() {
            return is_learn;
        }

        public void setIs_learn(String is_learn) {
            this.is_learn = is_learn;
        }

        public String getStitle() {
            return stitle;
        }

        public void setStitle(String stitle) {
            this.stitle = stitle;
        }

        public String getPlaycount() {
            return playcount;
        }

        public void setPlaycount(String playcount) {
            this.playcount = playcount;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getIs_cc() {
            return is_cc;
        }

        public void setIs_cc(String is_cc) {
            this.is_cc = is_cc;
        }

        public String getS_thumb() {
            return s_thumb;
        }

        public void setS_thumb(String s_thumb) {
            this.s_thumb = s_thumb;
        }
    }

    /**
     * One recommended course entry; it shares is_collect and is_learn with FreeCourseBean, but its
     * id, title and price use d_-prefixed names and there is no common parent type, so moving data
     * between the two means copying field by field.
     */
    public static final class RecommendCourseBean implements Serializable {
        private String is_collect;
        private String is_learn;
        private String thumb;
        private String d_title;
        /**
         * Price kept as a String with no format enforced here; parse it before any arithmetic.
         */
        private String d_price;
        private String d_id;
        private String bk_count;
        private String total_count;

        public String getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(String is_collect) {
            this.is_collect = is_collect;
        }

        public String getIs_learn() {
            return is_learn;
        }

        public void setIs_learn(String is_learn) {
            this.is_learn = is_learn;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getD_title() {
            return d_title;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public String getD_price() {
            return d_price;
        }

        public void setD_price(String d_price) {
            this.d_price = d_price;
        }

        public String getD_id() {
            return d_id;
        }

        public void setD_id(String d_id) {
            this.d_id = d_id;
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
    }

    /**
     * One public course entry, the only nested type that holds other beans: a list under
     * history_info and a single live-info object under live_info, both null until set.
     */
    public static class PublicCourseBean implements Serializable {
        private String count;
        private String desc;
        private List<PublicHistotyInfoBean> history_info;
        private String is_appointment;
        private String live_id;
        private PublicLiveInfoBean live_info;
        private String live_name;
        private String public_img;
        /**
         * Start and end times are raw Strings with no format enforced here; comparing them as text
         * gives time order only if both use the same fixed-width format.
         */
        private String time_end;
        private String time_start;
        private String type;

        public PublicLiveInfoBean getLive_info() {
            return live_info;
        }

        public void setLive_info(PublicLiveInfoBean live_info) {
            this.live_info = live_info;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the returned list
         * are seen by this bean and by anyone else holding it.
         */
        public List<PublicHistotyInfoBean> getHistory_info() {
            return history_info;
        }

        /**
         * Keeps the caller's list reference as is; later changes to that list by the caller show
         * up here.
         */
        public void setHistory_info(List<PublicHistotyInfoBean> history_info) {
            this.history_info = history_info;
        }

        public String getIs_appointment() {
            return is_appointment;
        }

        public void setIs_appointment(String is_appointment) {
            this.is_appointment = is_appointment;
        }

        public String getPublic_img() {
            return public_img;
        }

        public void setPublic_img(String public_img) {
            this.public_img = public_img;
        }

        public String getLive_name() {
            return live_name;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public String getTime_start() {
            return time_start;
        }

        public void setTime_start(String time_start) {
            this.time_start = time_start;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Count kept as a String; parse it before comparing or adding.
         */
        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One history entry of a public course, with six String fields and plain accessors. It shares
     * the field name number with PublicLiveInfoBean, but the two types share no code.
     */
    public static final class PublicHistotyInfoBean implements Serializable {

        private String type_video;
        private String route_video;
        private String cc_videoid;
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
    }

    /**
     * Live data for one public course, reached through PublicCourseBean.getLive_info. Unlike the
     * other nested types its fields use camelCase names, so any name-based mapping must use roomId
     * and studentClientToken exactly as spelled.
     */
    public static final class PublicLiveInfoBean implements Serializable {
        private String roomId;
        private String number;
        private String studentClientToken;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getStudentClientToken() {
            return studentClientToken;
        }

        public void setStudentClientToken(String studentClientToken) {
            this.studentClientToken = studentClientToken;
        }
    }
}
