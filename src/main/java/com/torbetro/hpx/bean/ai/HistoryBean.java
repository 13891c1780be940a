/*
 * Holds a list of history entries, each with an _id, question text and created_at string. There
 * are getters only, so the list and its fields stay null until filled by deserialization.
 */
package com.torbetro.hpx.bean.ai;

import java.util.ArrayList;
import java.util.List;

public class HistoryBean {
    private ArrayList<DataDTO> data;

    public ArrayList<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String _id;
        private String question;
        private String created_at;

        public String get_id() {
            return _id;
        }

        public String getQuestion() {
            return question;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
