/*
 * The shape of a question's comment reply: a total count alongside a list of entries, each with
 * text, author, time, vote counts and the user's flags. There are no setters, so every value stays
 * as read.
 */
package dodo.module.answer.bean;

import java.util.List;

/**
 * 一道题的评论列表；is_up/is_down/is_star 为 1 表示已赞/已踩/已收藏
 */
public class CommentBean {
    /**
     * A separate field from list, so nothing here ties it to list.size().
     */
    private int total;
    private List<ListDTO> list;

    public int getTotal() {
        return total;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private int id;
        private String content;
        private String created_at;
        private String user_nicename;
        private String user_icon;
        private int up_num;
        private int down_num;
        /**
         * These flags are ints here, unlike the String flags of CollectCommentBean; a flag that is
         * never set reads 0.
         */
        private int is_up;
        private int is_down;
        private int is_star;

        public int getId() {
            return id;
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

        public int getDown_num() {
            return down_num;
        }

        public int getIs_up() {
            return is_up;
        }

        public int getIs_down() {
            return is_down;
        }

        public int getIs_star() {
            return is_star;
        }
    }
}
