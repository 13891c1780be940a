/*
 * The shape of a collected-comments reply: a list of entries, each with a question title, comment
 * text, author, time, vote counts and the user's up, down and star flags. Unlike in CommentBean,
 * id and the flags are Strings here.
 */
package dodo.module.answer.bean;

import java.util.List;

/**
 * 我收藏的题目评论；is_up/is_down/is_star 为 "1" 表示已赞/已踩/已收藏
 */
public class CollectCommentBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String id;
        private String qtitle;
        private String content;
        private String created_at;
        private String user_nicename;
        private String user_icon;
        /**
         * Counts default to 0, and the String fields to null, when a value is never set.
         */
        private int up_num;
        private int down_num;
        private String is_up;
        private String is_down;
        private String is_star;

        public String getId() {
            return id;
        }

        public String getQtitle() {
            return qtitle;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public int getUp_num() {
            return up_num;
        }

        /**
         * Only the two counts and the up and down flags have setters, so these can change in place
         * after parsing while everything else stays as read.
         */
        public void setUp_num(int up_num) {
            this.up_num = up_num;
        }

        public int getDown_num() {
            return down_num;
        }

        public void setDown_num(int down_num) {
            this.down_num = down_num;
        }

        public String getIs_up() {
            return is_up;
        }

        public void setIs_up(String is_up) {
            this.is_up = is_up;
        }

        public String getIs_down() {
            return is_down;
        }

        public void setIs_down(String is_down) {
            this.is_down = is_down;
        }

        public String getIs_star() {
            return is_star;
        }
    }
}
