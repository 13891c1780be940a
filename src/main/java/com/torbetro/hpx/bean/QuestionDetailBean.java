/*
 * Detail of one question: author and count fields, an is_delete flag, a list of image strings and
 * a list of CommenBean replies. None of these types hold logic.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class QuestionDetailBean {

    public String content;
    public String createtime;
    public int id;
    public int is_delete;
    public int is_essence;
    public int is_like;
    public int likenum;
    public String mobile;
    public String title;
    public String user_icon;
    public String user_nicename;
    public List<String> imglist;
    public List<CommenBean> commentlist;

    public static class CommenBean {

        /**
         * The only field with an initializer, so empty is false on every new CommenBean until a
         * caller sets it.
         */
        public boolean empty = false;
        public String comment;
        public String createtime;
        public int id;
        public int is_like;
        public int likenum;
        public String mobile;
        public int type;
        public String user_icon;
        public String user_nicename;
    }
}
