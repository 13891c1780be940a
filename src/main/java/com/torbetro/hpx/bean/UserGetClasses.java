/*
 * Maps a response with an int code, a message and a list of DataBean entries, each a classes id
 * and name. None of the types has setters, so values stay at defaults unless filled by
 * deserialization or reflection, and data is null until then.
 */
package com.torbetro.hpx.bean;

import java.io.Serializable;
import java.util.List;

public class UserGetClasses {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * DataBean is Serializable while the outer UserGetClasses is not.
     */
    public static class DataBean implements Serializable {
        private int classes_id;
        private String classes_name;

        public int getClasses_id() {
            return classes_id;
        }

        public String getClasses_name() {
            return classes_name;
        }
    }
}
