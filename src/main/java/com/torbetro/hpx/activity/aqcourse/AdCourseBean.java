/*
 * Holds a course-list response made of a code, a message and a list of DataBean entries, one per
 * course. Every field is private, with a getter but no setter or constructor, so each value is
 * whatever was written into the field directly and is null otherwise.
 */
package com.torbetro.hpx.activity.aqcourse;

import java.util.List;

public class AdCourseBean {
    private String code;
    private String message;
    /**
     * getData returns null when no list was written, so a caller checks it before iterating.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String time_start;
        private String time_end;
        private String section;
        /**
         * Counts, price and flags are Strings, so a caller compares them as text or parses them
         * first; "0" is not the number 0 until parsed.
         */
        private String appointment_count;
        private String price;
        private String public_img;
        private String during;
        private String living;
        private String is_bespoke;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime_start() {
            return time_start;
        }

        public String getTime_end() {
            return time_end;
        }

        public String getSection() {
            return section;
        }

        public String getAppointment_count() {
            return appointment_count;
        }

        public String getPrice() {
            return price;
        }

        public String getPublic_img() {
            return public_img;
        }

        public String getDuring() {
            return during;
        }

        public String getLiving() {
            return living;
        }

        public String getIs_bespoke() {
            return is_bespoke;
        }
    }
}
