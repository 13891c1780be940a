/*
 * Wraps a list of read-only ListDTO entries, each holding the Strings id, qid, content and qtitle.
 */
package com.torbetro.hpx.bean;

import java.util.List;

public class MyNoteBean {
    private List<ListDTO> list;

    public List<ListDTO> getList() {
        return list;
    }

    public static class ListDTO {
        private String id;
        /**
         * qid is a separate String from id, so the two can differ within the same entry.
         */
        private String qid;
        private String content;
        private String qtitle;

        public String getId() {
            return id;
        }

        public String getQid() {
            return qid;
        }

        public String getContent() {
            return content;
        }

        public String getQtitle() {
            return qtitle;
        }
    }
}
