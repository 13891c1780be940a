/*
 * Holds course detail data: one Info object with many public String fields, a YiShi group and a
 * list of Pic entries, plus a list of Clist items. The nested types are non-static inner classes,
 * so each instance needs an enclosing instance to be created, and serializing one also serializes
 * the enclosing object it refers to.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailBean implements Serializable {

    public Info info;
    public List<Clist> c_list;

    @SuppressWarnings("serial")
    public class Clist implements Serializable {
    }

    @SuppressWarnings("serial")
    public class Info implements Serializable {
        public String d_date;
        public String d_desc;
        public String d_id;

        public String d_price;
        public String d_title;
        public String d_typeid;
        public String teacher_id;
        public String thumb;
        public String t_desc;
        public String name_teacher;
        public String class_id;
        public String stage;
        public String stageinfo;
        public String liangke;
        public String yike;
        public String sanke;
        public String sike;
        public String d_style;
        /**
         * Null until assigned; it is an inner class of CourseDetailBean, not of Info, so it is
         * created from the outer bean.
         */
        public YiShi yishiprice;
        public List<Pic> pic_desc;

        @SuppressWarnings("serial")
        public class Pic implements Serializable {
            public String url;
            public String alt;
        }

        @Override
        public String toString() {
            // Covers only some fields, and labels name_teacher as tname, so logs show that value
            // under tname.
            return "Info{" +
                    "d_date='" + d_date + '\'' +
                    ", d_desc='" + d_desc + '\'' +
                    ", d_id='" + d_id + '\'' +

                    ", d_price='" + d_price + '\'' +
                    ", d_title='" + d_title + '\'' +
                    ", teacher_id='" + teacher_id + '\'' +
                    ", thumb='" + thumb + '\'' +
                    ", tname='" + name_teacher + '\'' +
                    '}';
        }
    }

    public class YiShi implements Serializable {
        public String zyzy;
        public String zxyzy;
        public String lczy;
        public String zyzl;
        public String zxyzl;
        public String lczl;
        public String kqzy;
        public String kqzl;
        public String xcqk;


    }

}
