/*
 * Wraps learning statistics in a nested DataBeanX that holds string totals, an int result count, a
 * float value, a per-day list and a plain list. Neither the outer class nor the nested types has
 * setters or constructors taking values, so their fields stay at defaults unless filled by
 * reflection or deserialization.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学习数据统计
 */
public class StudyCountDataBean implements Serializable {
    /**
     * data is null until filled, so callers of getData must check it before reading any total.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * The totals are kept as strings, so callers must parse them before any arithmetic, and a
         * null or non-numeric value fails at that point.
         */
        private String createtime;
        private String study_total;
        private String live_total;
        private String history_total;
        private String exam_total;
        private String total_count;
        private int result_count;
        /**
         * truefloat is the only fractional value here; nothing in the code gives its scale.
         */
        private float truefloat;
        /**
         * days and data are separate lists; nothing keeps them the same length or order, and
         * either may be null.
         */
        private List<DaysBean> days;
        private List<DataBean> data;

        public String getCreatetime() {
            return createtime;
        }

        public String getStudy_total() {
            return study_total;
        }

        public String getLive_total() {
            return live_total;
        }

        public String getHistory_total() {
            return history_total;
        }

        public String getExam_total() {
            return exam_total;
        }

        public String getTotal_count() {
            return total_count;
        }

        public int getResult_count() {
            return result_count;
        }

        public float getTruefloat() {
            return truefloat;
        }

        public List<DaysBean> getDays() {
            return days;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One day's entry, a date string plus course, exam and live values, all kept as strings.
         */
        public static class DaysBean implements Serializable {
            private String date;
            private String course;
            private String exam;
            private String live;

            public String getDate() {
                return date;
            }

            public String getCourse() {
                return course;
            }

            public String getExam() {
                return exam;
            }

            public String getLive() {
                return live;
            }
        }

        /**
         * Carries the same three string values as DaysBean but without a date.
         */
        public static class DataBean implements Serializable {
            private String course;
            private String exam;
            private String live;

            public String getCourse() {
                return course;
            }

            public String getExam() {
                return exam;
            }

            public String getLive() {
                return live;
            }
        }
    }
}
