/*
 * Serializable wrapper mapping string keys to lists of RecordBean, whose fields are all strings,
 * counts and times included.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PaperRecordBean implements Serializable {
    public Map<String, List<RecordBean>> data;

    @Override
    public String toString() {
        // Nested records appear through RecordBean's own toString.
        return "PaperRecordBean{" +
                "data=" + data +
                '}';
    }

    public static class RecordBean implements Serializable{
        public String did;
        public String totalnum;
        public String id;
        public String pid;
        public String createtime;
        public String exid;
        public String p_title;
        public String p_time;
        public String total_count;
        public String true_count;
        public String error_count;
        public String exam_id_more;


        /**
         * Prints eight fields; did, total_count, true_count and error_count are left out of the
         * text.
         */
        @Override
        public String toString() {
            return "RecordBean{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", totalnum='" + totalnum + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", exid='" + exid + '\'' +
                    ", p_title='" + p_title + '\'' +
                    ", p_time='" + p_time + '\'' +
                    ", exam_id_more='" + exam_id_more + '\'' +
                    '}';
        }

    }

}
