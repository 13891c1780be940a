/*
 * Defines the nested DataBean shape for a public-course payload: a banner list of image and link
 * pairs and a list of PublicCourseBean entries. Each course entry nests one LiveInfoBean and a
 * list of PublicHistotyInfoBean entries, so a reader walks from DataBean to a course and then to
 * live_info or history_info. The outer class has no fields, so only the nested types carry data.
 * Every member is mutable through setters with no validation. List getters return the stored lists
 * themselves, so edits through them change the bean.
 */
package com.torbetro.hpx.bean.course;

import java.util.List;

/**
 * 公开课首页：轮播图与公开课
 */
public class SinglePublicCoursBean {

    /**
     * banner and public_course may each be null, so check them before iterating.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<PublicCourseBean> public_course;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<PublicCourseBean> getPublic_course() {
            return public_course;
        }

        public void setPublic_course(List<PublicCourseBean> public_course) {
            this.public_course = public_course;
        }

        /**
         * A banner slide made of slider_img and slider_url strings, neither checked.
         */
        public static class BannerBean {
            private String slider_img;
            private String slider_url;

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
        }

        /**
         * One public course. Identifiers, type, names, times and is_appointment are strings, while
         * count and appointment_count are ints.
         */
        public static class PublicCourseBean {
            private String live_id;
            private String live_name;
            private String live_type;
            private String teacher_name;
            private String avatar;
            private String public_img;
            /**
             * count and appointment_count are primitive ints, so a missing value reads as 0 rather
             * than null.
             */
            private int count;
            private int appointment_count;
            /**
             * is_appointment is a string, not a boolean, so tests must compare its text; calling
             * equals on a null value throws NullPointerException.
             */
            private String is_appointment;
            /**
             * time_start and time_end are strings with no fixed format, so ordering them needs
             * parsing first, and nothing checks that the start precedes the end.
             */
            private String time_start;
            private String time_end;
            /**
             * live_info is a single object and history_info is a list; either may be null, so a
             * course may carry only one of them.
             */
            private LiveInfoBean live_info;
            private List<PublicHistotyInfoBean> history_info;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getLive_name() {
                return live_name;
            }

            public void setLive_name(String live_name) {
                this.live_name = live_name;
            }

            public String getLive_type() {
                return live_type;
            }

            public void setLive_type(String live_type) {
                this.live_type = live_type;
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

            public String getPublic_img() {
                return public_img;
            }

            public void setPublic_img(String public_img) {
                this.public_img = public_img;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getAppointment_count() {
                return appointment_count;
            }

            public void setAppointment_count(int appointment_count) {
                this.appointment_count = appointment_count;
            }

            public String getIs_appointment() {
                return is_appointment;
            }

            public void setIs_appointment(String is_appointment) {
                this.is_appointment = is_appointment;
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

            public LiveInfoBean getLive_info() {
                return live_info;
            }

            public void setLive_info(LiveInfoBean live_info) {
                this.live_info = live_info;
            }

            public List<PublicHistotyInfoBean> getHistory_info() {
                return history_info;
            }

            public void setHistory_info(List<PublicHistotyInfoBean> history_info) {
                this.history_info = history_info;
            }

            /**
             * Connection values for a live session: roomId, number and studentClientToken, all
             * kept as unchecked strings.
             */
            public static class LiveInfoBean {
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

            /**
             * One history entry. It repeats roomId and number from LiveInfoBean and adds
             * type_video, route_video, cc_liveid, cc_videoid and token, none of them checked.
             */
            public static class PublicHistotyInfoBean {
                /**
                 * type_video is a free string with no set of allowed values here, so callers
                 * decide how to branch on it.
                 */
                private String type_video;
                private String route_video;
                private String roomId;
                private String cc_liveid;
                private String cc_videoid;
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

                public String getRoomId() {
                    return roomId;
                }

                public void setRoomId(String roomId) {
                    this.roomId = roomId;
                }

                public String getCc_liveid() {
                    return cc_liveid;
                }

                public void setCc_liveid(String cc_liveid) {
                    this.cc_liveid = cc_liveid;
                }

                public String getCc_videoid() {
                    return cc_videoid;
                }

                public void setCc_videoid(String cc_videoid) {
                    this.cc_videoid = cc_videoid;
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
        }
    }
}
