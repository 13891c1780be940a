/*
 * Models the home index reply: a code, a message and a data block holding banner entries,
 * exam-time entries, live-info entries, a popup advertisement and an exam record. Some getters
 * guard against missing values, so callers can iterate exam_time and live_info and read three of
 * the record strings without null checks. banner, advertisement, exam_record and the record time
 * can still come back null. The nested classes only hold and expose fields, and none of them
 * derives one value from another.
 */
package com.torbetro.hpx.bean;

import android.text.TextUtils;

import com.torbetro.hpx.entity.HomeBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexBean {
    /**
     * code : 0
     * message : ok
     */

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HomeBannerInfo> banner;
        private List<ExamTimeBean> exam_time;
        private List<LiveCalendarCourseInfo.InfoBean> live_info;
        private AdvertisementBean advertisement;//弹窗广告
        private ExamRecordBean exam_record;

        public ExamRecordBean getExam_record() {
            return exam_record;
        }

        public void setExam_record(ExamRecordBean exam_record) {
            this.exam_record = exam_record;
        }

        public AdvertisementBean getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(AdvertisementBean advertisement) {
            this.advertisement = advertisement;
        }

        public List<HomeBannerInfo> getBanner() {
            // Unlike the exam_time and live_info getters, this returns null when no banner list
            // was set.
            return banner;
        }

        public void setBanner(List<HomeBannerInfo> banner) {
            this.banner = banner;
        }

        public List<ExamTimeBean> getExam_time() {
            // When the field is null, each call returns a fresh empty ArrayList that is never
            // stored back. Items added to it are therefore lost, and the field stays null. When
            // the field is set, the stored list itself is returned, so changes to it stick.
            return exam_time == null ? new ArrayList<>() : exam_time;
        }

        public void setExam_time(List<ExamTimeBean> exam_time) {
            this.exam_time = exam_time;
        }

        public List<LiveCalendarCourseInfo.InfoBean> getLive_info() {
            // Same null guard as getExam_time: a new empty list on each call while the field is
            // null.
            return live_info == null ? new ArrayList<>() : live_info;
        }

        public void setLive_info(List<LiveCalendarCourseInfo.InfoBean> live_info) {
            this.live_info = live_info;
        }

        public static class AdvertisementBean {
            /**
             * d_id : 4844
             */

            private String img;
            private String d_id;
            private int is_buy;//0默认 1已购

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getD_id() {
                return d_id;
            }

            public void setD_id(String d_id) {
                this.d_id = d_id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }
        }

        public static class ExamTimeBean {
            /**
             * cid : 599
             * exam_subject : 经济法
             * exam_time : 1597420800
             */

            private int cid;
            private String exam_subject;
            /**
             * Stored as an int. The sample value 1597420800 is below the int maximum of
             * 2147483647, and a larger value would not fit this field.
             */
            private int exam_time;
            /**
             * during_time is not in the sample above and is a string, so it stays null when
             * absent.
             */
            private String during_time;


            public int getCid() {
                return cid;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public String getExam_subject() {
                return exam_subject;
            }

            public void setExam_subject(String exam_subject) {
                this.exam_subject = exam_subject;
            }

            public int getExam_time() {
                return exam_time;
            }

            public void setExam_time(int exam_time) {
                this.exam_time = exam_time;
            }

            public String getDuring_time() {
                return during_time;
            }

            public void setDuring_time(String during_time) {
                this.during_time = during_time;
            }
        }

        public static class ExamRecordBean {
            private String days;
            private String total;
            private String rate;
            private String time;

            public String getDays() {
                // TextUtils.isEmpty is true for both null and "", so this returns "" in either
                // case and the stored text otherwise; for example, null gives "" and "12" gives
                // "12".
                return TextUtils.isEmpty(days) ? "" : days;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public String getTotal() {
                // Same empty-string fallback as getDays.
                return TextUtils.isEmpty(total) ? "" : total;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public String getRate() {
                // Same empty-string fallback as getDays.
                return TextUtils.isEmpty(rate) ? "" : rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getTime() {
                // Returns the raw field with no fallback, so it can be null where the other three
                // record getters give "".
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }


    }
}
