/*
 * Holds a response code and a data object with a count, tag strings and a list of comments. Only
 * thumbsUp and select have setters, so those two fields of a loaded comment can be changed in
 * place; everything else is read-only here.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class BookCommentBean {
    /**
     * The code is a String, so checks against it compare text, not numbers.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * num is kept as sent and is not derived from the size of the comment list.
         */
        private int num;
        private List<String> tag;
        private List<CommentBean> comment;

        public int getNum() {
            return num;
        }

        public List<String> getTag() {
            return tag;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public static class CommentBean {
            private int id;
            private String user_icon;
            private String user_name;
            private String comment;
            private int thumbsUp;
            private int select;

            public int getId() {
                return id;
            }

            public String getUser_icon() {
                return user_icon;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getComment() {
                return comment;
            }

            public int getThumbsUp() {
                return thumbsUp;
            }

            /**
             * Stores the value as given; any increment or decrement is worked out by the caller.
             */
            public void setThumbsUp(int thumbsUp) {
                this.thumbsUp = thumbsUp;
            }

            public int getSelect() {
                return select;
            }

            public void setSelect(int select) {
                this.select = select;
            }
        }
    }
}
