/*
 * Groups course history entries under a date. Each outer instance pairs a date string with a list
 * of CourseHistoryEntity records, and the static nested class holds the fields of a single entry.
 * Both levels are plain getter/setter holders with no validation, so any null, empty or duplicate
 * data passes straight through.
 */
package com.torbetro.hpx.entity;

import java.util.List;

public class CourseHistoryListEntity {
    private String date;
    /**
     * courseList has package-private access rather than private, so code in this package can read
     * or replace it without the accessors. The setter keeps whatever list reference it is given.
     */
    List<CourseHistoryEntity> courseList;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<CourseHistoryEntity> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseHistoryEntity> courseList) {
        this.courseList = courseList;
    }

    /**
     * Being static, an entry can be created without an outer CourseHistoryListEntity and holds no
     * link back to its date group. The date it belongs to is known only from the list that
     * contains it.
     */
    public static class CourseHistoryEntity {

        private String livename;
        /**
         * live_id and video_history_id are int, while room_id, cc_liveid and cc_videoid are
         * String, so comparisons against other IDs must use the matching type.
         */
        private int live_id;
        private int video_history_id;
        private String video_name;
        private int video_total;
        /**
         * video_total and video_recoed read 0 until set, and nothing ties one to the other. The
         * field name is used as it stands, and its getter and setter follow it.
         */
        private int video_recoed;
        /**
         * update_time is stored as a String and is never parsed here, so its format is whatever
         * the setter was given.
         */
        private String update_time;
        private String route_video;
        private String cc_videoid;
        private String room_id;
        private String cc_liveid;

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public int getVideo_history_id() {
            return video_history_id;
        }

        public void setVideo_history_id(int video_history_id) {
            this.video_history_id = video_history_id;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }

        public int getVideo_total() {
            return video_total;
        }

        public void setVideo_total(int video_total) {
            this.video_total = video_total;
        }

        public int getVideo_recoed() {
            return video_recoed;
        }

        public void setVideo_recoed(int video_recoed) {
            this.video_recoed = video_recoed;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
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

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getCc_liveid() {
            return cc_liveid;
        }

        public void setCc_liveid(String cc_liveid) {
            this.cc_liveid = cc_liveid;
        }


    }
}
