/*
 * Wraps one list of InfoBean entries. Each entry is a course slot in which every field is a String
 * with its own getter and setter, so a caller can build entries by hand or edit them in place.
 */
package com.torbetro.hpx.bean;

import java.util.List;

/**
 * 某天的课程表
 */
public class LiveCalendarCourseInfo {
    /**
     * info may be null when nothing has filled it, and callers must treat a null list and an empty
     * list as different cases.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String livename;
        /**
         * date, timeStart and timeEnd are kept as raw text; nothing here parses or orders them, so
         * comparing slots by time requires the caller to parse them.
         */
        private String date;
        private String timeStart;
        private String timeEnd;
        private String teacher;
        private String comment;
        /**
         * intolive, agree_status, is_living and is_sign are Strings even though their names read
         * like flags, so checks compare text, and a null value matches no expected string.
         */
        private String intolive;
        private String agree_status;
        /**
         * classId and protocol_id are separate ids, and this class keeps no link between them.
         */
        private String classId;
        private String protocol_id;
        private String is_living;
        private String is_sign;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTimeStart() {
            return timeStart;
        }

        public void setTimeStart(String timeStart) {
            this.timeStart = timeStart;
        }

        public String getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(String timeEnd) {
            this.timeEnd = timeEnd;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getIntolive() {
            return intolive;
        }

        public void setIntolive(String intolive) {
            this.intolive = intolive;
        }

        public String getAgree_status() {
            return agree_status;
        }

        public void setAgree_status(String agree_status) {
            this.agree_status = agree_status;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getProtocol_id() {
            return protocol_id;
        }

        public void setProtocol_id(String protocol_id) {
            this.protocol_id = protocol_id;
        }

        public String getIs_living() {
            return is_living;
        }

        public void setIs_living(String is_living) {
            this.is_living = is_living;
        }

        public String getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(String is_sign) {
            this.is_sign = is_sign;
        }
    }
}
