/*
 * Teacher introduction data: one Teacher with profile strings and a list of Custom course entries.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherIntroduiceBean {


    public Teacher teacher;
    public List<Custom> custom;

    /**
     * Non-static inner class and not Serializable, unlike Custom, so creating a Teacher needs an
     * outer instance.
     */
    public class Teacher {
        public String tid;
        public String tname;
        public String avatar;
        public String typeid;
        public String classid;
        public String goods;
        public String stu_count;
        public String time_long;
        public String t_desc;
        public String motto;
    }

    /**
     * Static and Serializable, so entries can be created and serialized on their own.
     */
    public static class Custom implements Serializable {

        public String d_id;
        public String d_title;
        public String d_price;
        public String d_date;
    }
}
