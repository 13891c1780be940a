/*
 * Defines the nested DataBean shape for a recommendation payload. That shape holds a list of
 * CustomBean course entries, each with its own TeacherBean list, and a list of BookBean entries.
 * The outer class holds no fields, so data is reached only through SingWonderFulBean.DataBean.
 * Every value is mutable through setters with no checks. List getters return the stored lists
 * themselves, so edits through a returned list change the bean.
 */
package com.torbetro.hpx.bean.course;

import java.util.List;

/**
 * 精品课推荐：课程与图书
 */
public class SingWonderFulBean {

    /**
     * Either list may be null, so callers should check both before iterating.
     */
    public static class DataBean {
        private List<CustomBean> custom;
        private List<BookBean> book;

        public List<CustomBean> getCustom() {
            return custom;
        }

        public void setCustom(List<CustomBean> custom) {
            this.custom = custom;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * One course entry; prices, counts and the deadline are all strings, so callers must parse
         * them before comparing or adding.
         */
        public static class CustomBean {
            private String d_id;
            private String d_title;
            /**
             * d_price and line_price are strings, so comparing them directly orders by characters,
             * e.g. "9" sorts after "10".
             */
            private String d_price;
            private String d_style;
            private String line_price;
            private String yike;
            private String thumb;
            private String act_icon;
            private String deadline;
            /**
             * bk_count and total_count are strings, so a count such as "12" must be parsed before
             * arithmetic, and a null or non-numeric value fails there.
             */
            private String bk_count;
            private String total_count;
            /**
             * is_collect is a boolean while is_learn is an int, so the two flags are read
             * differently, and no range is enforced on is_learn.
             */
            private boolean is_collect;
            private int is_learn;
            /**
             * teachers may be null; getTeachers returns the stored list, not a copy.
             */
            private List<TeacherBean> teachers;

            public String getD_id() {
                return d_id;
            }

            public void setD_id(String d_id) {
                this.d_id = d_id;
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

            public String getD_style() {
                return d_style;
            }

            public void setD_style(String d_style) {
                this.d_style = d_style;
            }

            public String getLine_price() {
                return line_price;
            }

            public void setLine_price(String line_price) {
                this.line_price = line_price;
            }

            public String getYike() {
                return yike;
            }

            public void setYike(String yike) {
                this.yike = yike;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getAct_icon() {
                return act_icon;
            }

            public void setAct_icon(String act_icon) {
                this.act_icon = act_icon;
            }

            public String getDeadline() {
                return deadline;
            }

            public void setDeadline(String deadline) {
                this.deadline = deadline;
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

            public boolean getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(boolean is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_learn() {
                return is_learn;
            }

            public void setIs_learn(int is_learn) {
                this.is_learn = is_learn;
            }

            public List<TeacherBean> getTeachers() {
                return teachers;
            }

            public void setTeachers(List<TeacherBean> teachers) {
                this.teachers = teachers;
            }

            /**
             * A teacher's avatar and name_teacher as plain unchecked strings.
             */
            public static class TeacherBean {
                private String avatar;
                private String name_teacher;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getName_teacher() {
                    return name_teacher;
                }

                public void setName_teacher(String name_teacher) {
                    this.name_teacher = name_teacher;
                }
            }
        }

        /**
         * One book entry whose id, name, image and jumpurl are all strings with no format checks.
         */
        public static class BookBean {
            private String book_id;
            private String book_name;
            private String book_img;
            private String jumpurl;

            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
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
    }
}
