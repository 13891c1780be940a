/*
 * Wraps a list of ListDTO entries. In each entry, id, content, qtitle and the audit fields are
 * read-only, while up_num, down_num, is_up and is_down have setters so they can be changed in
 * place.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class MyCommentNewBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String id;
        private String content;
        private String qtitle;
        /**
         * up_num and down_num are ints that default to 0, but is_up and is_down are Strings, so
         * updating a count and a flag takes two separate setter calls.
         */
        private int up_num;
        private int down_num;
        private String is_up;
        private String is_down;
        /**
         * audit_status and audit_remark have no setters and keep whatever value they were loaded
         * with.
         */
        private String audit_status;
        private String audit_remark;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getQtitle() {
            return qtitle;
        }

        public int getUp_num() {
            return up_num;
        }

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

        public String getAudit_status() {
            return audit_status;
        }

        public String getAudit_remark() {
            return audit_remark;
        }
    }
}
